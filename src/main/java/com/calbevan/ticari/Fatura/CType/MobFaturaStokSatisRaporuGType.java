/*
 * Serializes the user object, ParaCinsi and two date strings into one JSONObject through
 * JSonOlustur.
 */
package com.calbevan.ticari.Fatura.CType;

import com.calbevan.ticari.UygulamaLib.MobUserCL;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFaturaStokSatisRaporuGType {
  public MobUserCL MobUserCLib=new MobUserCL();
  public String ParaCinsi="";
  public String BslTarihi="";
  public String BtsTarihi="";

  public MobFaturaStokSatisRaporuGType()
  {
    MobUserCLib = new MobUserCL();
    ParaCinsi="";
  }


  /**
   * The dates go out exactly as stored, and they stay empty unless the caller sets them.
   * MobUserCLib is nested as its own JSONObject.
   */
  public JSONObject JSonOlustur()
  {
    JSONObject jSon= new JSONObject();
    try
    {
      jSon = new JSONObject();
      jSon.put("MobUserCLib", MobUserCLib.JSonOlustur());
      jSon.put("ParaCinsi", ParaCinsi);
      jSon.put("BslTarihi", BslTarihi);
      jSon.put("BtsTarihi", BtsTarihi);
    } catch (JSONException e) {
    }
    return jSon;
  }
}
