/*
 * Holds one movement row, made up of an id, a date string, a description, a document number,
 * debit, credit and balance amounts and a balance-type string, and converts it to and from JSON
 * under matching keys. The string constructor reads each key in its own try, so a missing key
 * resets only that field. JSonOlustur writes all eight fields back under the same names.
 */
package com.calbevan.ticari.Cari.CLib;

import com.calbevan.ticari.Utility.ObjeDonustur;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class MobCariHareketCL {
    public  long Id = 0L;
    public  String IslemTarihi = "";
    public  String Aciklama = "";
    public  String BelgeNo = "";
    public  BigDecimal Borc = new BigDecimal("0");
    public  BigDecimal Alacak = new BigDecimal("0");
    /**
     * Bakiye is read and written as supplied; nothing in this class derives it from Borc and
     * Alacak.
     */
    public  BigDecimal Bakiye = new BigDecimal("0");
    public  String BakiyeTuru = "";

    /**
     * Id is already 0L from its initializer, so this yields the same defaults as the declarations.
     */
    public MobCariHareketCL()
    {
        Id = 0L;
    }

    /**
     * Per-key tries mean that {"Borc":"5"} fills Borc via LinaDecimal and leaves Id at 0L, the
     * strings at "" and the other two amounts at zero.
     */
    public MobCariHareketCL(String pJSonStr)
    {
        try {
            // Malformed JSON throws here, before any field is assigned, and skips all the per-key
            // reads.
            JSONObject jSon = new JSONObject(pJSonStr);
            String Deger = "";
            try {
                Deger = jSon.getString("Id");
                Id = ObjeDonustur.LinaLong(Deger);
            } catch (JSONException ectemp) {
                Id = 0L;
            }
            try {
                Deger = jSon.getString("IslemTarihi");
                IslemTarihi = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                IslemTarihi = "";
            }
            try {
                Deger = jSon.getString("Aciklama");
                Aciklama = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                Aciklama = "";
            }
            try {
                Deger = jSon.getString("BelgeNo");
                BelgeNo = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                BelgeNo = "";
            }
            try {
                Deger = jSon.getString("Borc");
                Borc = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                Borc = new BigDecimal("0");
            }
            try {
                Deger = jSon.getString("Alacak");
                Alacak = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                Alacak = new BigDecimal("0");
            }
            try {
                Deger = jSon.getString("Bakiye");
                Bakiye = ObjeDonustur.LinaDecimal(Deger);
            } catch (JSONException ectemp) {
                Bakiye = new BigDecimal("0");
            }
            try {
                Deger = jSon.getString("BakiyeTuru");
                BakiyeTuru = ObjeDonustur.LinaString(Deger);
            } catch (JSONException ectemp) {
                BakiyeTuru = "";
            }
        }
        catch(JSONException e) {
            // Only Id is reset, and it already held 0L, so on malformed input every field keeps
            // its initializer default.
            Id = 0L;
        }
    }

    /**
     * Mirrors the constructor's keys, so the output can be fed back as a string. The returned
     * object is never null, and on a failing put it holds only the keys added before the failure.
     */
    public JSONObject JSonOlustur(){
        JSONObject jSon = new JSONObject();
        try {
            jSon = new JSONObject();
            jSon.put("Id", Id);
            jSon.put("IslemTarihi", IslemTarihi);
            jSon.put("Aciklama", Aciklama);
            jSon.put("BelgeNo", BelgeNo);
            jSon.put("Borc", Borc);
            jSon.put("Alacak", Alacak);
            jSon.put("Bakiye", Bakiye);
            jSon.put("BakiyeTuru", BakiyeTuru);
        } catch (JSONException e) {
        }
        return jSon;
    }

}
