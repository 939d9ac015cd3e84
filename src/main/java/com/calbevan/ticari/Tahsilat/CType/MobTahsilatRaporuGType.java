/*
 * Carries a collection report request, made of the user plus the ParaCinsi, BslTarihi and
 * BtsTarihi strings, and serialises it into one JSON object through JSonOlustur.
 */
package com.calbevan.ticari.Tahsilat.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobTahsilatRaporuGType {

    public MobUserCL MobUserCLib = new MobUserCL();

    public String ParaCinsi = "";

    public String BslTarihi = "";

    public String BtsTarihi = "";

    /**
     * BslTarihi and BtsTarihi keep their empty-string initialisers, so unset values are sent as
     * empty strings.
     */
    public MobTahsilatRaporuGType(){
        this.MobUserCLib = new MobUserCL();
        this.ParaCinsi = "";
    }

    public JSONObject JSonOlustur(){
        JSONObject jSon =new JSONObject();
        try {

            jSon =  new JSONObject();
            jSon.put("MobUserCLib", this.MobUserCLib.JSonOlustur() );
            jSon.put("ParaCinsi", this.ParaCinsi);
            jSon.put("BslTarihi", this.BslTarihi);
            jSon.put("BtsTarihi", this.BtsTarihi);


            return jSon;

        } catch (JSONException e) { return jSon; }
    }
}
