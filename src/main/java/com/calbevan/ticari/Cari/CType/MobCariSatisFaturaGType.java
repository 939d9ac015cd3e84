/*
 * Request payload for a card query filtered by FtrIslemTuru, ParaCinsi and the two date strings
 * BslTarihi and BtsTarihi. JSonOlustur writes all six fields under keys equal to their names, with
 * the user object nested.
 */
package com.calbevan.ticari.Cari.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariSatisFaturaGType {
    public MobUserCL MobUserCLib =  new MobUserCL();
    public long CariKartId = 0;
    public int FtrIslemTuru = 0;
    public String ParaCinsi = "";
    public String BslTarihi = "";
    public String BtsTarihi = "";

    /**
     * The two date fields are not reset here; they keep their empty-string initializers.
     */
    public MobCariSatisFaturaGType(){
        MobUserCLib =  new MobUserCL();
        CariKartId = 0;
        FtrIslemTuru = 0;
        ParaCinsi = "";
    }

    public JSONObject JSonOlustur(){
        JSONObject jSon = new JSONObject();

        try {
            jSon = new JSONObject();
            jSon.put("MobUserCLib", MobUserCLib.JSonOlustur() );
            jSon.put("CariKartId", CariKartId );
            jSon.put("FtrIslemTuru", FtrIslemTuru );
            jSon.put("ParaCinsi", ParaCinsi );
            jSon.put("BslTarihi", BslTarihi );
            jSon.put("BtsTarihi", BtsTarihi );
        }catch ( JSONException ex ) {

        }
        return jSon;
    }
}
