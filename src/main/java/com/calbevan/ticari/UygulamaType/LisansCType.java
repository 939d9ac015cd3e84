/*
 * Reads five values from a JSON string into public fields: four strings under the keys Url,
 * AndroidVersion, IosVersion and FtpURL, and a boolean under LisansVarMi. Each key is read in its
 * own try block, so a missing key resets only its own field and the others are still read.
 */
package com.calbevan.ticari.UygulamaType;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class LisansCType {

    public String Url="";
    public String AndroidVersion="";
    public String IosVersion="";
    public String FtpURL="";
    public boolean LisansVarMi=false;

    public LisansCType()
    {
        Url="";
        AndroidVersion="";
        IosVersion="";
        FtpURL="";
        LisansVarMi=false;
    }

    public LisansCType(String pJSonStr)
    {
        try {
            JSONObject jSon=new JSONObject(pJSonStr);
            try {
                Url = ObjeDonustur.LinaString(jSon.getString("Url"));
            }
            catch (JSONException e1) { Url = ""; }
            try {
                AndroidVersion = ObjeDonustur.LinaString(jSon.getString("AndroidVersion"));
            }
            catch (JSONException e2) { AndroidVersion = ""; }
            try {
                IosVersion = ObjeDonustur.LinaString(jSon.getString("IosVersion"));
            }
            catch (JSONException e3) { IosVersion = ""; }
            try {
                FtpURL = ObjeDonustur.LinaString(jSon.getString("FtpURL"));
            }
            catch (JSONException e4) { FtpURL = ""; }
            try {
                // The flag is fetched as a string and handed to ObjeDonustur.LinaBool; a missing
                // key leaves it false.
                LisansVarMi = ObjeDonustur.LinaBool(jSon.getString("LisansVarMi"));
            }
            catch (JSONException e5) { LisansVarMi = false; }

        } catch (JSONException e) {
            // An unparseable input string lands here, and every field keeps its initializer
            // default of empty string or false.
            Url = "";
        }
    }
}
