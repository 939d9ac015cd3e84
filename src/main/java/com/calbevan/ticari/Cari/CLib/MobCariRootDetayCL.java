/*
 * Holds a detail row made of four numeric ids and one name string, and converts it to and from
 * JSON under the same five keys in both directions. The string constructor parses once and reads
 * each key in a separate try, so any absent key leaves 0L or "" for that field alone. Nothing here
 * checks that the stored ids refer to existing records.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariRootDetayCL {
    public  long Id = 0L;
    public long RootBaslikId = 0L;
    public long CariKartId = 0L;
    public  String CariKartAdi = "";
    public long CariSubeId = 0L;

    public MobCariRootDetayCL()
    {
        Id = 0L;
    }

    /**
     * Per-key fallbacks mean that {"CariKartId":"9"} fills CariKartId from "9" and leaves Id,
     * RootBaslikId and CariSubeId at 0L and CariKartAdi at "".
     */
    public MobCariRootDetayCL(String pJSonStr)
    {
        try {
            // Invalid JSON throws before any assignment, so every field keeps its initializer
            // value.
            JSONObject jSon = new JSONObject(pJSonStr);
            String Deger = "";
            try {
                Deger = jSon.getString("Id");
                Id = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                Id = 0L;
            }
            try {
                Deger = jSon.getString("RootBaslikId");
                RootBaslikId = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                RootBaslikId = 0L;
            }
            try {
                Deger = jSon.getString("CariKartId");
                CariKartId = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                CariKartId = 0L;
            }
            try {
                Deger = jSon.getString("CariKartAdi");
                CariKartAdi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                CariKartAdi = "";
            }
            try {
                Deger = jSon.getString("CariSubeId");
                CariSubeId = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                CariSubeId = 0L;
            }
        }
        catch(JSONException e) {
            // Id was already 0L, so resetting it leaves the instance identical to the no-arg one.
            Id = 0L;
        }
    }

    /**
     * Writes the same five keys the constructor reads. The result is never null, and on a failing
     * put it holds only the keys added before the failure.
     */
    public JSONObject JSonOlustur(){
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id", Id);
            jSon.put("RootBaslikId", RootBaslikId);
            jSon.put("CariKartId", CariKartId);
            jSon.put("CariKartAdi", CariKartAdi);
            jSon.put("CariSubeId", CariSubeId);
        } catch (JSONException e) {
        }
        return jSon;
    }

}
