/*
 * Holds the reply to a collection entry: a feedback object plus TahsilatFisId and TahsilatFisNo.
 * It is filled either with defaults or from a JSON string. Each field is read separately, so a
 * missing key only resets that field to 0 or to an empty MobGeriBildirimCL.
 */
package com.calbevan.ticari.Tahsilat.CType;

import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobTahsilatGirisCType {
    public MobGeriBildirimCL MobGeriBildirimCLib =new MobGeriBildirimCL();
    public long TahsilatFisId=0;
    public  long TahsilatFisNo =0;

    public MobTahsilatGirisCType(){
        this.MobGeriBildirimCLib =new MobGeriBildirimCL();
        this.TahsilatFisNo =0;
        this.TahsilatFisId=0;
    }
    public MobTahsilatGirisCType(String pJSonStr){
        try {
            // If the text is not valid JSON, the outer catch leaves the field initialisers in
            // place: a new feedback object and both ids at 0.
            JSONObject jSon = new JSONObject(pJSonStr);

            // Both ids arrive as JSON strings and go through LinaLong, which yields 0 for text it
            // cannot parse.
            try {  this.TahsilatFisId = ObjeDonustur.LinaLong(jSon.getString("TahsilatFisId")); } catch (JSONException e) {    this.TahsilatFisId = 0; }
            try {  this.TahsilatFisNo = ObjeDonustur.LinaLong(jSon.getString("TahsilatFisNo")); } catch (JSONException e) {    this.TahsilatFisNo = 0; }
            try {
                String sJsonMob = jSon.getString("MobGeriBildirimCLib");
                this.MobGeriBildirimCLib = new MobGeriBildirimCL(sJsonMob);
            }
            catch (JSONException e) { this.MobGeriBildirimCLib= new MobGeriBildirimCL();  }

        } catch (JSONException e) {

        }

    }
}
