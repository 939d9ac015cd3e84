/*
 * Bundles a MobUserCL with two offline flags and a list of offline request strings, and writes
 * them all into one JSON object. The request strings are copied into a JSONArray in list order. An
 * empty list still produces the OffLineIstek key, holding an empty array.
 */
package com.calbevan.ticari.UygulamaType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobUserGType  {

    public MobUserCL MobUserCLib=new MobUserCL();
    public boolean OffLineMi=false;
    public boolean OffLineSabitler=false;
    public List<String> OffLineIstek=new ArrayList<String>();

    public MobUserGType()
    {
        MobUserCLib=new MobUserCL();
        OffLineMi=false;
        OffLineSabitler=false;
        OffLineIstek=new ArrayList<String>();
    }

    public JSONObject JSonOlustur()  {
        JSONObject JSonOutput=new JSONObject();
        try {
            JSONArray jSonArrayIstek = new JSONArray();
            for (String istek : OffLineIstek){
                jSonArrayIstek.put(istek);
            }
            // If a later put throws, the keys already added stay in the returned object.
            JSonOutput = new JSONObject();
            JSonOutput.put("MobUserCLib", MobUserCLib.JSonOlustur());
            JSonOutput.put("OffLineMi", OffLineMi);
            JSonOutput.put("OffLineSabitler", OffLineSabitler);
            JSonOutput.put("OffLineIstek", jSonArrayIstek);
        }
        catch (JSONException e) { }
        return JSonOutput;
    }
}
