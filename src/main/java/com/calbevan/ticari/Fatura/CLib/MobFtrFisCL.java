/*
 * Holds one record of ids, dates and other text, integer codes, BigDecimal totals, a two-int time
 * and payment fields, and converts it to and from a JSONObject. The string constructor reads each
 * key through JSONObject.getString and the matching ObjeDonustur helper, each in its own try
 * block, so a missing key resets only that field and later keys are still read. JSonOlustur writes
 * the same 29 key names the string constructor looks for. KayitVarMi and FaturaIslemTuru are in
 * neither direction, so after a round trip they are false and 0 unless assigned directly.
 */
package com.calbevan.ticari.Fatura.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobFtrFisCL {
    /**
     * Neither the JSON constructor nor JSonOlustur touches this flag, so only direct assignment
     * changes it.
     */
    public boolean KayitVarMi = false;
    public int FaturaIslemTuru = 0;
    public long Id = 0;
    public long FisNo = 0;
    public long CariKartId = 0;
    public long CariKartSubeId = 0;
    public String CariUnvani = "";
    public String FisTarihi = "";
    public String FaturaTarihi = "";
    public String VadeTarihi = "";
    public String Aciklama = "";
    public String ParaCinsi = "";
    public BigDecimal DKuru = new BigDecimal("0");
    public String EvrakSeri = "";
    public long EvrakNo = 0;
    public int SatirIskEksiltmeli = 0;
    public int KdvTuru = 0;
    /**
     * FisToplam through Toplam are stored exactly as given, and no constructor or JSonOlustur
     * derives one total from another.
     */
    public BigDecimal FisToplam = new BigDecimal("0");
    public BigDecimal IskToplam = new BigDecimal("0");
    public BigDecimal Tutar = new BigDecimal("0");
    public BigDecimal Kdv = new BigDecimal("0");
    public BigDecimal Toplam = new BigDecimal("0");
    /**
     * Hour and minute are two plain ints with no range check here, so any value read or assigned
     * is kept as is.
     */
    public int Saat = 0;
    public int Dakika = 0;
    public boolean TahsilatVarMi = false;

    public BigDecimal NakitTahsilat = new BigDecimal("0");
    public BigDecimal KrediKartTahsilat = new BigDecimal("0");
    public String TahsilatMakbuzSeri = "";
    public long TahsilatMakbuzNo = 0;
    public long ReferansNo = 0;
    public int OdemeDurumu = 0;

    /**
     * Reassigns every field to the value its declaration already gave, which fixes the empty state
     * as zero, empty string and false throughout.
     */
    public MobFtrFisCL() {
        KayitVarMi=false;
        FaturaIslemTuru=0;
        Id=0;
        FisNo=0;
        CariKartId=0;
        CariKartSubeId=0;
        CariUnvani="";
        FisTarihi="";
        FaturaTarihi="";
        VadeTarihi="";
        Aciklama="";
        ParaCinsi="";
        DKuru=new BigDecimal("0");
        EvrakSeri="";
        EvrakNo=0;
        SatirIskEksiltmeli=0;
        KdvTuru=0;
        FisToplam=new BigDecimal("0");
        IskToplam=new BigDecimal("0");
        Tutar=new BigDecimal("0");
        Kdv=new BigDecimal("0");
        Toplam=new BigDecimal("0");
        Saat=0;
        Dakika=0;
        TahsilatVarMi=false;
        NakitTahsilat = new BigDecimal("0");
        KrediKartTahsilat = new BigDecimal("0");
        TahsilatMakbuzSeri = "";
        TahsilatMakbuzNo = 0;
        ReferansNo = 0;
        OdemeDurumu = 0;

    }

    /**
     * Each key is read with getString and converted by the ObjeDonustur helper for the field's
     * type, and a JSONException for that key, such as when it is absent, resets only that field.
     * Example: for {"FisNo":"12"} only FisNo comes from the text, while Id, the totals and every
     * other field fall back to 0, "" or false.
     */
    public MobFtrFisCL(String pJSonStr){
        JSONObject jObject=null;
        try {
            // If the text itself isn't valid JSON, control jumps to the outer catch and no key is
            // read.
            jObject =new JSONObject(pJSonStr);
            try {
              // Only JSONException is caught, so any other exception thrown by a helper propagates
              // out of the constructor.
              Id = ObjeDonustur.LinaLong(jObject.getString("Id"));
            }catch (JSONException e){
              Id = 0;
            }
            try {
                FisNo = ObjeDonustur.LinaLong(jObject.getString("FisNo"));
            }catch (JSONException e){
                FisNo=0;
            }
            try {
                CariKartId = ObjeDonustur.LinaLong(jObject.getString("CariKartId"));
            }catch (JSONException e){
                CariKartId = 0;
            }
            try {
                CariKartSubeId = ObjeDonustur.LinaLong(jObject.getString("CariKartSubeId"));
            }catch (JSONException e){
                CariKartSubeId = 0;
            }
            try {
                CariUnvani = ObjeDonustur.LinaString(jObject.getString("CariUnvani"));
            }catch (JSONException e){
                CariUnvani = "";
            }
            try {
                FisTarihi = ObjeDonustur.LinaString(jObject.getString("FisTarihi"));
            }catch (JSONException e){
                FisTarihi = "";
            }
            try {
                FaturaTarihi = ObjeDonustur.LinaString(jObject.getString("FaturaTarihi"));
            }catch (JSONException e){
                FaturaTarihi = "";
            }
            try {
                VadeTarihi = ObjeDonustur.LinaString(jObject.getString("VadeTarihi"));
            }catch (JSONException e){
                VadeTarihi = "";
            }
            try {
                Aciklama = ObjeDonustur.LinaString(jObject.getString("Aciklama"));
            }catch (JSONException e){
                Aciklama = "";
            }
            try {
                ParaCinsi = ObjeDonustur.LinaString(jObject.getString("ParaCinsi"));
            }catch (JSONException e){
                ParaCinsi = "";
            }
            try {
                // DKuru and the other BigDecimal fields fall back to a fresh zero instance,
                // matching their initialisers.
                DKuru = ObjeDonustur.LinaDecimal(jObject.getString("DKuru"));
            }
            catch (JSONException e){
                DKuru = new BigDecimal("0");
            }
            try {
                EvrakSeri = ObjeDonustur.LinaString(jObject.getString("EvrakSeri"));
            }catch (JSONException e){
                EvrakSeri = "";
            }
            try {
                EvrakNo = ObjeDonustur.LinaLong(jObject.getString("EvrakNo"));
            }catch (JSONException e){
                EvrakNo = 0;
            }
            try {
                SatirIskEksiltmeli = ObjeDonustur.LinaInt(jObject.getString("SatirIskEksiltmeli"));
            }catch (JSONException e){
                SatirIskEksiltmeli = 0;
            }
            try {
                KdvTuru = ObjeDonustur.LinaInt(jObject.getString("KdvTuru"));
            }catch (JSONException e){
                KdvTuru = 0;
            }
            try {
                FisToplam = ObjeDonustur.LinaDecimal(jObject.getString("FisToplam"));
            }catch (JSONException e){
                FisToplam = new BigDecimal("0");
            }
            try {
                IskToplam = ObjeDonustur.LinaDecimal(jObject.getString("IskToplam"));
            }catch (JSONException e){
                IskToplam = new BigDecimal("0");
            }
            try {
                Tutar = ObjeDonustur.LinaDecimal(jObject.getString("Tutar"));
            }catch (JSONException e){
                Tutar = new BigDecimal("0");
            }
            try {
                Kdv = ObjeDonustur.LinaDecimal(jObject.getString("Kdv"));
            }catch (JSONException e){
                Kdv = new BigDecimal("0");
            }
            try {
                Toplam = ObjeDonustur.LinaDecimal(jObject.getString("Toplam"));
            }catch (JSONException e){
                Toplam = new BigDecimal("0");
            }
            try {
                Saat = ObjeDonustur.LinaInt(jObject.getString("Saat"));
            }catch (JSONException e){
                Saat = 0;
            }
            try {
                Dakika = ObjeDonustur.LinaInt(jObject.getString("Dakika"));
            }catch (JSONException e){
                Dakika = 0;
            }
            // This flag is read independently of the two payment amounts below, and nothing here
            // checks that they agree.
            try {
                TahsilatVarMi = ObjeDonustur.LinaBool(jObject.getString("TahsilatVarMi"));
            }catch (JSONException e){
                TahsilatVarMi = false;
            }
            try {
                NakitTahsilat = ObjeDonustur.LinaDecimal(jObject.getString("NakitTahsilat"));
            }catch (JSONException e){
                NakitTahsilat =  new BigDecimal("0");
            }
            try {
                KrediKartTahsilat = ObjeDonustur.LinaDecimal(jObject.getString("KrediKartTahsilat"));
            }catch (JSONException e){
                KrediKartTahsilat =  new BigDecimal("0");
            }
            try {
                TahsilatMakbuzSeri = ObjeDonustur.LinaString(jObject.getString("TahsilatMakbuzSeri"));
            }catch (JSONException e){
                TahsilatMakbuzSeri = "";
            }
            try {
                TahsilatMakbuzNo = ObjeDonustur.LinaLong(jObject.getString("TahsilatMakbuzNo"));
            }catch (JSONException e){
                TahsilatMakbuzNo = 0;
            }
            try {
                ReferansNo = ObjeDonustur.LinaLong(jObject.getString("ReferansNo"));
            }catch (JSONException e){
                ReferansNo = 0;
            }
            try {
                OdemeDurumu = ObjeDonustur.LinaInt(jObject.getString("OdemeDurumu"));
            }catch (JSONException e){
                OdemeDurumu = 0;
            }

        }catch (JSONException e){
            // Reached only when the text cannot be parsed, and since Id is already 0 from its
            // initialiser, every field ends at its declared default.
            Id = 0;
        }
    }

    /**
     * Builds a new JSONObject with one key per serialised field, each named exactly as the field.
     * Longs, ints, booleans and BigDecimal values go in as JSON values rather than strings. If a
     * put throws, the catch swallows the exception and the object is returned holding only the
     * keys put before the failure.
     */
    public JSONObject JSonOlustur(){
        JSONObject jObject=new JSONObject();
        try {
            jObject=new JSONObject() ;
            jObject.put("Id",Id);
            jObject.put("FisNo",FisNo);
            jObject.put("CariKartId",CariKartId);
            jObject.put("CariKartSubeId",CariKartSubeId);
            jObject.put("CariUnvani",CariUnvani);
            jObject.put("FisTarihi",FisTarihi);
            jObject.put("FaturaTarihi",FaturaTarihi);
            jObject.put("VadeTarihi",VadeTarihi);
            jObject.put("Aciklama",Aciklama);
            jObject.put("ParaCinsi",ParaCinsi);
            jObject.put("DKuru",DKuru);
            jObject.put("EvrakSeri",EvrakSeri);
            jObject.put("EvrakNo",EvrakNo);
            jObject.put("SatirIskEksiltmeli",SatirIskEksiltmeli);
            jObject.put("KdvTuru",KdvTuru);
            jObject.put("FisToplam",FisToplam);
            jObject.put("IskToplam",IskToplam);
            jObject.put("Tutar",Tutar);
            jObject.put("Kdv",Kdv);
            jObject.put("Toplam",Toplam);
            jObject.put("Saat",Saat);
            jObject.put("Dakika",Dakika);
            jObject.put("TahsilatVarMi",TahsilatVarMi);
            jObject.put("NakitTahsilat",NakitTahsilat);
            jObject.put("KrediKartTahsilat",KrediKartTahsilat);
            jObject.put("TahsilatMakbuzSeri",TahsilatMakbuzSeri);
            jObject.put("TahsilatMakbuzNo",TahsilatMakbuzNo);
            jObject.put("ReferansNo",ReferansNo);
            jObject.put("OdemeDurumu",OdemeDurumu);
        } catch (JSONException e) {
        }
        return jObject;
    }
}
