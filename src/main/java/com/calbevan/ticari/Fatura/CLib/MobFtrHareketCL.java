/*
 * Holds one row record of ids and text, three numbered unit id and name pairs plus a separate
 * selected unit, and a set of BigDecimal amounts and rates, and converts it to and from a
 * JSONObject. The string constructor reads each of 33 keys through getString and the matching
 * ObjeDonustur helper, each in its own try block, so one missing key resets only that field.
 * JSonOlustur writes the same 33 key names. KayitVarMi and FtrFisId are neither read nor written,
 * so after a round trip they are false and 0 and any other value must be assigned directly.
 */
package com.calbevan.ticari.Fatura.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrHareketCL {
    public boolean KayitVarMi = false;
    /**
     * This id is not part of the JSON in either direction.
     */
    public long FtrFisId = 0;
    public long Id = 0;
    public long StokKartId = 0;
    /**
     * The code is held as a long, and turning the JSON text into that number is left entirely to
     * ObjeDonustur.LinaLong.
     */
    public long StokKartKodu = 0;
    public String StokAdi = "";
    public String StokBarkod = "";
    /**
     * The selected unit id is a separate field from the three numbered ones, and nothing in this
     * class checks that it matches any of them.
     */
    public long StokBirimId = 0;
    public String StokBirimAdi = "";
    public long StokBirim1Id = 0;
    public long StokBirim2Id = 0;
    public long StokBirim3Id = 0;
    public String StokBirim1Adi = "";
    public String StokBirim2Adi = "";
    public String StokBirim3Adi = "";
    public String ParaCinsi = "";
    public BigDecimal DKuru = new BigDecimal("0");
    /**
     * Every amount is stored independently: nothing in this class computes Tutar, the Isk fields,
     * HspTutar, NetTutar, KdvTutar or Toplam from Miktar, Fiyat or the rates, so any consistency
     * among them comes from the code that assigns them.
     */
    public BigDecimal Miktar = new BigDecimal("0");
    public BigDecimal Fiyat = new BigDecimal("0");
    public BigDecimal Tutar = new BigDecimal("0");
    public String Aciklama = "";
    public long KdvId = 0;
    public BigDecimal KdvOrani = new BigDecimal("0");
    public BigDecimal IskOran1 = new BigDecimal("0");
    public BigDecimal IskOran2 = new BigDecimal("0");
    public BigDecimal IskOran3 = new BigDecimal("0");
    public BigDecimal IskMatrah = new BigDecimal("0");
    public BigDecimal IskTutar1 = new BigDecimal("0");
    public BigDecimal IskTutar2 = new BigDecimal("0");
    public BigDecimal IskTutar3 = new BigDecimal("0");
    public BigDecimal IskToplam = new BigDecimal("0");
    public BigDecimal HspTutar = new BigDecimal("0");
    public BigDecimal NetTutar = new BigDecimal("0");
    public BigDecimal KdvTutar = new BigDecimal("0");
    public BigDecimal Toplam = new BigDecimal("0");

    /**
     * Only KayitVarMi and Id are reassigned, but every other field already has its default from
     * its initialiser, so the result is a row of zeros, empty strings and false.
     */
    public MobFtrHareketCL() {
        KayitVarMi=false;
        Id=0;
    }

    /**
     * Example: for {"Miktar":"3","Fiyat":"10"}, Miktar and Fiyat pass through LinaDecimal. Tutar
     * stays 0, because it is read only from its own key and is never computed from the other two.
     * The same holds for every derived-looking amount below.
     */
    public MobFtrHareketCL(String pJSonStr){
        JSONObject jObject=null;
        try {
            // Text that isn't valid JSON skips every key read and goes straight to the outer
            // catch.
            jObject =new JSONObject(pJSonStr);
            try {
              // Only JSONException is caught around each helper call, so any other exception a
              // helper throws propagates out of the constructor.
              Id = ObjeDonustur.LinaLong(jObject.getString("Id"));
            }catch (JSONException e){
              Id = 0;
            }
            try {
                StokKartId = ObjeDonustur.LinaLong(jObject.getString("StokKartId"));
            }catch (JSONException e){
              StokKartId = 0;
            }
            try {
                StokKartKodu = ObjeDonustur.LinaLong(jObject.getString("StokKartKodu"));
            }catch (JSONException e){
                StokKartKodu = 0;
            }
            try {
                StokAdi = ObjeDonustur.LinaString(jObject.getString("StokAdi"));
            }catch (JSONException e){
                StokAdi = "";
            }
            try {
                StokBarkod = ObjeDonustur.LinaString(jObject.getString("StokBarkod"));
            }catch (JSONException e){
                StokBarkod = "";
            }
            try {
                StokBirimId = ObjeDonustur.LinaLong(jObject.getString("StokBirimId"));
            }catch (JSONException e){
                StokBirimId = 0;
            }
            try {
                StokBirimAdi = ObjeDonustur.LinaString(jObject.getString("StokBirimAdi"));
            }catch (JSONException e){
                StokBirimAdi = "";
            }
            // The numbered unit ids and names are six independent keys, so a row can carry a name
            // without its id or the reverse.
            try {
                StokBirim1Id = ObjeDonustur.LinaLong(jObject.getString("StokBirim1Id"));
            }catch (JSONException e){
                StokBirim1Id = 0;
            }
            try {
                StokBirim2Id = ObjeDonustur.LinaLong(jObject.getString("StokBirim2Id"));
            }catch (JSONException e){
                StokBirim2Id = 0;
            }
            try {
                StokBirim3Id = ObjeDonustur.LinaLong(jObject.getString("StokBirim3Id"));
            }catch (JSONException e){
                StokBirim3Id = 0;
            }
            try {
                StokBirim1Adi = ObjeDonustur.LinaString(jObject.getString("StokBirim1Adi"));
            }catch (JSONException e){
                StokBirim1Adi = "";
            }
            try {
                StokBirim2Adi = ObjeDonustur.LinaString(jObject.getString("StokBirim2Adi"));
            }catch (JSONException e){
                StokBirim2Adi = "";
            }
            try {
                StokBirim3Adi = ObjeDonustur.LinaString(jObject.getString("StokBirim3Adi"));
            }catch (JSONException e){
                StokBirim3Adi = "";
            }
            try {
                ParaCinsi = ObjeDonustur.LinaString(jObject.getString("ParaCinsi"));
            }catch (JSONException e){
                ParaCinsi = "";
            }
            try {
                // Each BigDecimal field falls back to a fresh zero instance, matching its
                // declaration.
                DKuru = ObjeDonustur.LinaDecimal(jObject.getString("DKuru"));
            }
            catch (JSONException e){
                DKuru = new BigDecimal("0");
            }
            try {
                Miktar = ObjeDonustur.LinaDecimal(jObject.getString("Miktar"));
            }
            catch (JSONException e){
                Miktar = new BigDecimal("0");
            }
            try {
                Fiyat = ObjeDonustur.LinaDecimal(jObject.getString("Fiyat"));
            }
            catch (JSONException e){
                Fiyat = new BigDecimal("0");
            }
            try {
                Tutar = ObjeDonustur.LinaDecimal(jObject.getString("Tutar"));
            }
            catch (JSONException e){
                Tutar = new BigDecimal("0");
            }
            try {
                Aciklama = ObjeDonustur.LinaString(jObject.getString("Aciklama"));
            }catch (JSONException e){
                Aciklama = "";
            }
            try {
                KdvId = ObjeDonustur.LinaLong(jObject.getString("KdvId"));
            }catch (JSONException e){
                KdvId = 0;
            }
            try {
                KdvOrani = ObjeDonustur.LinaDecimal(jObject.getString("KdvOrani"));
            }
            catch (JSONException e){
                KdvOrani = new BigDecimal("0");
            }
            try {
                IskOran1 = ObjeDonustur.LinaDecimal(jObject.getString("IskOran1"));
            }
            catch (JSONException e){
                IskOran1 = new BigDecimal("0");
            }
            try {
                IskOran2 = ObjeDonustur.LinaDecimal(jObject.getString("IskOran2"));
            }
            catch (JSONException e){
                IskOran2 = new BigDecimal("0");
            }
            try {
                IskOran3 = ObjeDonustur.LinaDecimal(jObject.getString("IskOran3"));
            }
            catch (JSONException e){
                IskOran3 = new BigDecimal("0");
            }
            try {
                IskMatrah = ObjeDonustur.LinaDecimal(jObject.getString("IskMatrah"));
            }
            catch (JSONException e){
                IskMatrah = new BigDecimal("0");
            }
            try {
                IskTutar1 = ObjeDonustur.LinaDecimal(jObject.getString("IskTutar1"));
            }
            catch (JSONException e){
                IskTutar1 = new BigDecimal("0");
            }
            try {
                IskTutar2 = ObjeDonustur.LinaDecimal(jObject.getString("IskTutar2"));
            }
            catch (JSONException e){
                IskTutar2 = new BigDecimal("0");
            }
            try {
                IskTutar3 = ObjeDonustur.LinaDecimal(jObject.getString("IskTutar3"));
            }
            catch (JSONException e){
                IskTutar3 = new BigDecimal("0");
            }
            try {
                IskToplam = ObjeDonustur.LinaDecimal(jObject.getString("IskToplam"));
            }
            catch (JSONException e){
                IskToplam = new BigDecimal("0");
            }
            try {
                HspTutar = ObjeDonustur.LinaDecimal(jObject.getString("HspTutar"));
            }
            catch (JSONException e){
                HspTutar = new BigDecimal("0");
            }
            try {
                NetTutar = ObjeDonustur.LinaDecimal(jObject.getString("NetTutar"));
            }
            catch (JSONException e){
                NetTutar = new BigDecimal("0");
            }
            try {
                KdvTutar = ObjeDonustur.LinaDecimal(jObject.getString("KdvTutar"));
            }
            catch (JSONException e){
                KdvTutar = new BigDecimal("0");
            }
            try {
                Toplam = ObjeDonustur.LinaDecimal(jObject.getString("Toplam"));
            }
            catch (JSONException e){
                Toplam = new BigDecimal("0");
            }
        }catch (JSONException e){
            // Reached only when parsing fails, and since Id is already 0 from its initialiser, the
            // row keeps every declared default.
            Id = 0;
        }
    }

    /**
     * Builds a new JSONObject with one key per serialised field, each named exactly as the field,
     * with BigDecimal and numeric fields stored as JSON values. If a put throws, the catch
     * swallows the exception and the object is returned with only the keys put before the failure.
     */
    public JSONObject JSonOlustur(){
        JSONObject jObject=new JSONObject();
        try {
            jObject=new JSONObject() ;
            jObject.put("Id",Id);
            jObject.put("StokKartId",StokKartId);
            jObject.put("StokKartKodu",StokKartKodu);
            jObject.put("StokAdi",StokAdi);
            jObject.put("StokBarkod",StokBarkod);
            jObject.put("StokBirimId",StokBirimId);
            jObject.put("StokBirimAdi",StokBirimAdi);
            jObject.put("StokBirim1Id",StokBirim1Id);
            jObject.put("StokBirim2Id",StokBirim2Id);
            jObject.put("StokBirim3Id",StokBirim3Id);
            jObject.put("StokBirim1Adi",StokBirim1Adi);
            jObject.put("StokBirim2Adi",StokBirim2Adi);
            jObject.put("StokBirim3Adi",StokBirim3Adi);
            jObject.put("ParaCinsi",ParaCinsi);
            jObject.put("DKuru",DKuru);
            jObject.put("Miktar",Miktar);
            jObject.put("Fiyat",Fiyat);
            jObject.put("Tutar",Tutar);
            jObject.put("Aciklama",Aciklama);
            jObject.put("KdvId",KdvId);
            jObject.put("KdvOrani",KdvOrani);
            jObject.put("IskOran1",IskOran1);
            jObject.put("IskOran2",IskOran2);
            jObject.put("IskOran3",IskOran3);
            jObject.put("IskMatrah",IskMatrah);
            jObject.put("IskTutar1",IskTutar1);
            jObject.put("IskTutar2",IskTutar2);
            jObject.put("IskTutar3",IskTutar3);
            jObject.put("IskToplam",IskToplam);
            jObject.put("HspTutar",HspTutar);
            jObject.put("NetTutar",NetTutar);
            jObject.put("KdvTutar",KdvTutar);
            jObject.put("Toplam",Toplam);
        } catch (JSONException e) {
        }
        return jObject;
    }
}
