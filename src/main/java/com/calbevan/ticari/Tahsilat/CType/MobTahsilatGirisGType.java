/*
 * Gathers what a collection entry request carries: the user, the MobTahsilatFisCL slip, the
 * selected FtrId values and the MobTahsilatCekCL entries. JSonOlustur turns them into one JSON
 * object for sending. Callers fill the public fields and then call JSonOlustur, and each nested
 * object serialises itself through its own JSonOlustur.
 */
package com.calbevan.ticari.Tahsilat.CType;

import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatCekCL;
import com.calbevan.ticari.Tahsilat.CLib.MobTahsilatFisCL;
import com.calbevan.ticari.UygulamaLib.MobUserCL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobTahsilatGirisGType {
    public MobUserCL MobUserCLib = new MobUserCL();
    public MobTahsilatFisCL MobTahsilatFisCLib = new MobTahsilatFisCL();
    public List<Long> MobTahsilatSecilenFtrIdList = new ArrayList<>();
    public List<MobTahsilatCekCL> MobTahsilatCekCLibList = new ArrayList<>();

    public MobTahsilatGirisGType(){
        this.MobUserCLib = new MobUserCL();
        this.MobTahsilatFisCLib = new MobTahsilatFisCL();
        this.MobTahsilatSecilenFtrIdList = new ArrayList<>();
        this.MobTahsilatCekCLibList = new ArrayList<>();
    }
    public JSONObject JSonOlustur(){

        // jSon is created before the try so the catch always has an object to return. It is empty
        // if the failure came before the reassignment below, otherwise it holds the keys put so
        // far.
        JSONObject jSon =new JSONObject();
        //Cek tahsilatları listesi ekleniyor.
        try {

            JSONArray jSonArrayTahsilatCekCLib = new JSONArray();
            for ( MobTahsilatCekCL MobTahsilatCekCLib : MobTahsilatCekCLibList) {
                jSonArrayTahsilatCekCLib.put(MobTahsilatCekCLib.JSonOlustur());
            }

            JSONArray jSonArrayFaturaIdler =new JSONArray();

            // Each Long is unboxed here, so a null element throws NullPointerException, which the
            // JSONException catch does not handle.
            for( long FtrId:MobTahsilatSecilenFtrIdList) {
                jSonArrayFaturaIdler.put(FtrId);
            }

            jSon =  new JSONObject();
            jSon.put("MobUserCLib", this.MobUserCLib.JSonOlustur() );
            jSon.put("MobTahsilatFisCLib", this.MobTahsilatFisCLib.JSonOlustur() );
            // Empty lists are sent as empty JSON arrays, not left out, so the receiver always
            // finds both keys.
            jSon.put("MobTahsilatSecilenFtrIdList", jSonArrayFaturaIdler );
            jSon.put("MobTahsilatCekCLibList", jSonArrayTahsilatCekCLib );

            return jSon;

        } catch (JSONException e) { return jSon; }
    }
}
