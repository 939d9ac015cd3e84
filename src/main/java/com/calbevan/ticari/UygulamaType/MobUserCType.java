package com.calbevan.ticari.UygulamaType;

import com.calbevan.ticari.Cari.CLib.MobCariAcikFaturaCL;
import com.calbevan.ticari.Cari.CLib.MobCariKartCL;
import com.calbevan.ticari.Cari.CLib.MobCariOzetCL;
import com.calbevan.ticari.Cari.CLib.MobCariRootBaslikCL;
import com.calbevan.ticari.Cari.CLib.MobCariRootDetayCL;
import com.calbevan.ticari.Cari.CLib.MobCariStokFiyatCL;
import com.calbevan.ticari.Cari.CLib.MobCariStokGrupIskontoCL;
import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.Stok.CLib.MobStokGrupBaslikCL;
import com.calbevan.ticari.Stok.CLib.MobStokGrupDetayCL;
import com.calbevan.ticari.Stok.CLib.MobStokKartCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzelKodCL;
import com.calbevan.ticari.Stok.CLib.MobStokOzetCL;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobDovizKurCL;
import com.calbevan.ticari.UygulamaLib.MobFisTasarimCL;
import com.calbevan.ticari.UygulamaLib.MobGeriBildirimCL;
import com.calbevan.ticari.UygulamaLib.MobYetkiCL;
import com.calbevan.ticari.UygulamaLib.MobYuklemeGrubuCL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one user's settings, three nested objects and a set of lists. It is built either empty or
 * from a single JSON string whose keys are the field names spelled exactly as declared. The keys
 * are string literals, so renaming a field also means renaming its key in the JSON constructor.
 */
public class MobUserCType {
    /**
     * These initializers are the real defaults for the JSON constructor. They have already run
     * when its body starts, so a bad or partial input leaves every untouched field at these values
     * rather than null.
     */
    public MobGeriBildirimCL MobGeriBildirimCLib                     =      new MobGeriBildirimCL();
    public List<MobYetkiCL> MobYetkiCLibList                         =      new ArrayList <MobYetkiCL>();
    public List<MobCariOzetCL> MobCariOzetCLibList                   =      new ArrayList <MobCariOzetCL>();
    public List<MobCariRootBaslikCL> MobCariRootBaslikCLibList       =      new ArrayList <MobCariRootBaslikCL>();
    public List<MobCariRootDetayCL> MobCariRootDetayCLibList         =      new ArrayList <MobCariRootDetayCL>();
    public List<MobStokOzetCL> MobStokOzetCLibList                   =      new ArrayList <MobStokOzetCL>();
    public List<MobStokGrupBaslikCL> MobStokGrupBaslikCLibList       =      new ArrayList <MobStokGrupBaslikCL>();
    public List<MobStokGrupDetayCL> MobStokGrupDetayCLibList         =      new ArrayList <MobStokGrupDetayCL>();
    /**
     * The six OzelKod lists share one element type but come from six separate keys, numbered 1 to
     * 6. Each key fills only its own list.
     */
    public List<MobStokOzelKodCL> MobStokOzelKod1CLibList            =      new ArrayList <MobStokOzelKodCL>();
    public List<MobStokOzelKodCL> MobStokOzelKod2CLibList            =      new ArrayList <MobStokOzelKodCL>();
    public List<MobStokOzelKodCL> MobStokOzelKod3CLibList            =      new ArrayList <MobStokOzelKodCL>();
    public List<MobStokOzelKodCL> MobStokOzelKod4CLibList            =      new ArrayList <MobStokOzelKodCL>();
    public List<MobStokOzelKodCL> MobStokOzelKod5CLibList            =      new ArrayList <MobStokOzelKodCL>();
    public List<MobStokOzelKodCL> MobStokOzelKod6CLibList            =      new ArrayList <MobStokOzelKodCL>();
    /**
     * This holds plain strings, not objects. The JSON constructor stores each array entry's string
     * form here.
     */
    public List<String> MobParaCinsiList                             =      new ArrayList <String>();
    public List<MobDovizKurCL> MobDovizKuruList                      =      new ArrayList <MobDovizKurCL>();
    public List<MobYuklemeGrubuCL> MobYuklemeGrubuList               =      new ArrayList <MobYuklemeGrubuCL>();
    public String FirmaAdi                                           =      "";
    /**
     * This is read through LinaLong, so the full long range can arrive from JSON.
     */
    public long CariKartPlasiyerId                                   =      0;
    public String CariKartPlasiyerAdi                                =      "";
    public int CalismaYili                                           =      0;
    public String SistemTarihi                                       =      "";
    /**
     * The permission and behaviour settings below are plain ints. 0 is what a missing or
     * unreadable key produces.
     */
    public int SipFiyatYetki                                         =      0;
    public int SipStokDepodaVarMiKontrolYetki                        =      0;
    public int SatisFtrFiyatYetki                                    =      0;
    public int SatisFtrIskYetki                                      =      0;
    /**
     * Built from the string "0", this has scale 0. BigDecimal.equals compares scale, so new
     * BigDecimal("0").equals(new BigDecimal("0.00")) is false. Use compareTo when testing for
     * zero.
     */
    public BigDecimal SatisFtrIskOrani                               =      new BigDecimal("0");
    public int AlisFtrFiyatYetki                                     =      0;
    public int AlisFtrIskYetki                                       =      0;
    public int KdvTuru                                               =      0;
    public int SatirIskEksiltmeli                                    =      0;
    public int MukerrerStokIcinOnayIstenirMi                         =      0;
    public int SiparisYuklemeGrubuId                                 =      0;
    /**
     * The field is a long, but the JSON constructor fills it through LinaInt. Values from JSON are
     * therefore limited to int range, unlike CariKartPlasiyerId.
     */
    public long FtrSubeId                                            =      0;
    public String FtrSubeAdi                                         =      "";
    public String SonSatisFaturaSeri                                 =      "";
    public long SonSatisFaturaNo                                     =      0;
    public String SonSatisIadeFaturaSeri                             =      "";
    public long SonSatisIadeFaturaNo                                 =      0;

    /**
     * These lists and the two design objects are reset by both constructors, like the fields
     * above.
     */
    public List<MobCariKartCL> MobCariKartCLibList                   =      new ArrayList <MobCariKartCL>();
    public List<MobCariSubeCL> MobCariSubeCLibList                   =      new ArrayList <MobCariSubeCL>();
    public List<MobCariStokFiyatCL> MobCariStokFiyatCLibList         =      new ArrayList <MobCariStokFiyatCL>();
    public List<MobCariStokGrupIskontoCL> MobCariStokGrupIskontoCLibList     =      new ArrayList <MobCariStokGrupIskontoCL>();
    public List<MobStokKartCL> MobStokKartCLibList                   =      new ArrayList <MobStokKartCL>();
    public MobFisTasarimCL MobSiparisTasarimiCLib                     =      new MobFisTasarimCL();
    public MobFisTasarimCL MobFaturaTasarimiCLib                     =      new MobFisTasarimCL();
    public List<MobCariAcikFaturaCL> MobCariAcikFaturaCLibList       =      new ArrayList <MobCariAcikFaturaCL>();

    /**
     * Reassigns the same values the field initializers already set, so the object ends up
     * identical to a freshly initialized one. When adding a field, give it the same default here
     * and in its initializer.
     */
    public MobUserCType() {
        MobGeriBildirimCLib                     =      new MobGeriBildirimCL();
        MobYetkiCLibList                        =      new ArrayList <MobYetkiCL>();
        MobCariOzetCLibList                     =      new ArrayList <MobCariOzetCL>();
        MobCariRootBaslikCLibList               =      new ArrayList <MobCariRootBaslikCL>();
        MobCariRootDetayCLibList                =      new ArrayList <MobCariRootDetayCL>();
        MobStokOzetCLibList                     =      new ArrayList <MobStokOzetCL>();
        MobStokGrupBaslikCLibList               =      new ArrayList <MobStokGrupBaslikCL>();
        MobStokGrupDetayCLibList                =      new ArrayList <MobStokGrupDetayCL>();
        MobStokOzelKod1CLibList                 =      new ArrayList <MobStokOzelKodCL>();
        MobStokOzelKod2CLibList                 =      new ArrayList <MobStokOzelKodCL>();
        MobStokOzelKod3CLibList                 =      new ArrayList <MobStokOzelKodCL>();
        MobStokOzelKod4CLibList                 =      new ArrayList <MobStokOzelKodCL>();
        MobStokOzelKod5CLibList                 =      new ArrayList <MobStokOzelKodCL>();
        MobStokOzelKod6CLibList                 =      new ArrayList <MobStokOzelKodCL>();
        MobParaCinsiList                        =      new ArrayList <String>();
        MobDovizKuruList                        =      new ArrayList <MobDovizKurCL>();
        MobYuklemeGrubuList                     =      new ArrayList <MobYuklemeGrubuCL>();
        FirmaAdi                                =      "";
        CariKartPlasiyerId                      =      0;
        CariKartPlasiyerAdi                     =      "";
        CalismaYili                             =      0;
        SistemTarihi                            =      "";
        SipFiyatYetki                           =      0;
        SipStokDepodaVarMiKontrolYetki          =      0;
        SatisFtrFiyatYetki                      =      0;
        SatisFtrIskYetki                        =      0;
        SatisFtrIskOrani                        =      new BigDecimal("0");
        AlisFtrFiyatYetki                       =      0;
        AlisFtrIskYetki                         =      0;
        KdvTuru                                 =      0;
        SatirIskEksiltmeli                      =      0;
        FtrSubeId                               =      0;
        FtrSubeAdi                              =      "";
        SonSatisFaturaSeri                      =      "";
        SonSatisFaturaNo                        =      0;
        SonSatisIadeFaturaSeri                  =      "";
        SonSatisIadeFaturaNo                    =      0;
        MukerrerStokIcinOnayIstenirMi           =      0;
        SiparisYuklemeGrubuId                   =      0;

        MobCariKartCLibList                     =      new ArrayList <MobCariKartCL>();
        MobCariSubeCLibList                     =      new ArrayList <MobCariSubeCL>();
        MobCariStokFiyatCLibList                =      new ArrayList <MobCariStokFiyatCL>();
        MobCariStokGrupIskontoCLibList          =      new ArrayList <MobCariStokGrupIskontoCL>();
        MobStokKartCLibList                     =      new ArrayList <MobStokKartCL>();
        MobSiparisTasarimiCLib                  =      new MobFisTasarimCL();
        MobFaturaTasarimiCLib                   =      new MobFisTasarimCL();
        MobCariAcikFaturaCLibList               =      new ArrayList <MobCariAcikFaturaCL>();
    }

    /**
     * Fills the object from a JSON string. Every key is optional and read independently, so the
     * order of the blocks below does not matter. A missing key, or one whose value the JSON calls
     * reject, falls back to that field's default without affecting the others. Only JSONException
     * is handled anywhere in here; any other exception from a conversion or element constructor
     * escapes the constructor.
     */
    public MobUserCType(String pJSonStr) {
        try {
            // If the string is not a valid JSON object, this throws and the outer catch swallows
            // it. The caller then gets an object with every field at its initializer default and
            // no sign of the failure.
            JSONObject jSon = new JSONObject(pJSonStr);
            try {
                // Scalars are all read as strings through getString and then converted by the
                // matching ObjeDonustur helper. The catch sets the same default the initializer
                // gave.
                FirmaAdi = ObjeDonustur.LinaString(jSon.getString("FirmaAdi"));
            } catch (JSONException e) {
                FirmaAdi                  =      "";
            }
            try {
                CariKartPlasiyerId = ObjeDonustur.LinaLong(jSon.getString("CariKartPlasiyerId"));
            } catch (JSONException e) {
                CariKartPlasiyerId        =      0;
            }
            try {
                CariKartPlasiyerAdi = ObjeDonustur.LinaString(jSon.getString("CariKartPlasiyerAdi"));
            } catch (JSONException e) {
                CariKartPlasiyerAdi          =      "";
            }
            try {
                CalismaYili = ObjeDonustur.LinaInt(jSon.getString("CalismaYili"));
            } catch (JSONException e) {
                CalismaYili               =      0;
            }
            try {
                SistemTarihi = ObjeDonustur.LinaString(jSon.getString("SistemTarihi"));
            } catch (JSONException e) {
                SistemTarihi                  =      "";
            }
            try {
                SipFiyatYetki = ObjeDonustur.LinaInt(jSon.getString("SipFiyatYetki"));
            } catch (JSONException e) {
                SipFiyatYetki                  =      0;
            }
            try {
                SipStokDepodaVarMiKontrolYetki = ObjeDonustur.LinaInt(jSon.getString("SipStokDepodaVarMiKontrolYetki"));
            } catch (JSONException e) {
                SipStokDepodaVarMiKontrolYetki                  =      0;
            }
            try {
                SatisFtrFiyatYetki = ObjeDonustur.LinaInt(jSon.getString("SatisFtrFiyatYetki"));
            } catch (JSONException e) {
                SatisFtrFiyatYetki                  =      0;
            }
            try {
                SatisFtrIskYetki = ObjeDonustur.LinaInt(jSon.getString("SatisFtrIskYetki"));
            } catch (JSONException e) {
                SatisFtrIskYetki                  =      0;
            }
            try {
                // The discount rate goes through LinaDecimal rather than a double, so the textual
                // value is kept as a BigDecimal.
                SatisFtrIskOrani = ObjeDonustur.LinaDecimal(jSon.getString("SatisFtrIskOrani"));
            } catch (JSONException e) {
                SatisFtrIskOrani                  =      new BigDecimal("0");
            }
            try {
                AlisFtrFiyatYetki = ObjeDonustur.LinaInt(jSon.getString("AlisFtrFiyatYetki"));
            } catch (JSONException e) {
                AlisFtrFiyatYetki                  =      0;
            }
            try {
                AlisFtrIskYetki = ObjeDonustur.LinaInt(jSon.getString("AlisFtrIskYetki"));
            } catch (JSONException e) {
                AlisFtrIskYetki                  =      0;
            }
            try {
                KdvTuru = ObjeDonustur.LinaInt(jSon.getString("KdvTuru"));
            } catch (JSONException e) {
                KdvTuru                  =      0;
            }
            try {
                SatirIskEksiltmeli = ObjeDonustur.LinaInt(jSon.getString("SatirIskEksiltmeli"));
            } catch (JSONException e) {
                SatirIskEksiltmeli                  =      0;
            }
            try {
                // LinaInt's result fits an int, since CalismaYili takes it too. This long
                // therefore never receives a value outside int range from this path.
                FtrSubeId = ObjeDonustur.LinaInt(jSon.getString("FtrSubeId"));
            } catch (JSONException e) {
                FtrSubeId                  =      0;
            }
            try {
                FtrSubeAdi = ObjeDonustur.LinaString(jSon.getString("FtrSubeAdi"));
            } catch (JSONException e) {
                FtrSubeAdi                  =      "";
            }
            try {
                SonSatisFaturaSeri = ObjeDonustur.LinaString(jSon.getString("SonSatisFaturaSeri"));
            } catch (JSONException e) {
                SonSatisFaturaSeri                  =      "";
            }
            try {
                SonSatisFaturaNo = ObjeDonustur.LinaLong(jSon.getString("SonSatisFaturaNo"));
            } catch (JSONException e) {
                SonSatisFaturaNo                  =      0;
            }
            try {
                SonSatisIadeFaturaSeri = ObjeDonustur.LinaString(jSon.getString("SonSatisIadeFaturaSeri"));
            } catch (JSONException e) {
                SonSatisIadeFaturaSeri                  =      "";
            }
            try {
                SonSatisIadeFaturaNo = ObjeDonustur.LinaLong(jSon.getString("SonSatisIadeFaturaNo"));
            } catch (JSONException e) {
                SonSatisIadeFaturaNo                  =      0;
            }
            try {
                // Read as an int flag. Absent means 0.
                MukerrerStokIcinOnayIstenirMi = ObjeDonustur.LinaInt(jSon.getString("MukerrerStokIcinOnayIstenirMi"));
            } catch (JSONException e) {
                MukerrerStokIcinOnayIstenirMi        =      0;
            }
            try {
                SiparisYuklemeGrubuId = ObjeDonustur.LinaInt(jSon.getString("SiparisYuklemeGrubuId"));
            } catch (JSONException e) {
                SiparisYuklemeGrubuId        =      0;
            }

            try {
                // Each nested object is handed to its own class as a JSON string. A missing key
                // gives a fresh default instance, never null.
                MobGeriBildirimCLib=new MobGeriBildirimCL (jSon.getString("MobGeriBildirimCLib"));            } catch (JSONException e) {
                MobGeriBildirimCLib         =      new MobGeriBildirimCL();
            }
            try {
                // Order and invoice designs use the same class, MobFisTasarimCL, but are read from
                // separate keys, so one can be present without the other.
                MobSiparisTasarimiCLib=new MobFisTasarimCL (jSon.getString("MobSiparisTasarimiCLib"));            } catch (JSONException e) {
                MobSiparisTasarimiCLib         =      new MobFisTasarimCL();
            }
            try {
                MobFaturaTasarimiCLib=new MobFisTasarimCL (jSon.getString("MobFaturaTasarimiCLib"));            } catch (JSONException e) {
                MobFaturaTasarimiCLib         =      new MobFisTasarimCL();
            }

            // This starting array is only a placeholder. Every block below replaces it before
            // reading from it. The variable is shared so each block can reuse it.
            JSONArray JSonList = new JSONArray();
            JSONObject jSonObje;
            int nAdet;

            try {
                // Every list block follows the same all-or-nothing rule. If any element fails with
                // JSONException, including getJSONObject when an entry is not an object, the catch
                // replaces the list with an empty one. Entries already added are then discarded,
                // not kept. A missing key also yields an empty list.
                JSonList = jSon.getJSONArray("MobYetkiCLibList");
                // The length is taken once. An empty array leaves the list empty without reaching
                // the catch.
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    // Each element is serialized back to text and parsed again by its own class's
                    // string constructor. Entries are appended in array order, and duplicates are
                    // kept as they arrive.
                    MobYetkiCL MobYetkiCLib=new MobYetkiCL (jSonObje.toString());
                    MobYetkiCLibList.add(MobYetkiCLib);
                }
            } catch (JSONException e) {
                MobYetkiCLibList              =      new ArrayList <MobYetkiCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobCariOzetCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobCariOzetCL MobCariOzetCLib = new MobCariOzetCL(jSonObje.toString());
                    MobCariOzetCLibList.add(MobCariOzetCLib);
                }
            } catch (JSONException e) {
                MobCariOzetCLibList              =      new ArrayList <MobCariOzetCL>();
            }

            try {
                // This key sits in the second group of fields but is parsed the same way as the
                // first group.
                JSonList = jSon.getJSONArray("MobCariKartCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobCariKartCL MobCariKartCLib = new MobCariKartCL(jSonObje.toString());
                    MobCariKartCLibList.add(MobCariKartCLib);
                }
            } catch (JSONException e) {
                MobCariKartCLibList              =      new ArrayList <MobCariKartCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobCariSubeCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobCariSubeCL MobCariSubeCLib = new MobCariSubeCL(jSonObje.toString());
                    MobCariSubeCLibList.add(MobCariSubeCLib);
                }
            } catch (JSONException e) {
                MobCariSubeCLibList              =      new ArrayList <MobCariSubeCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobCariRootBaslikCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobCariRootBaslikCL MobCariRootBaslikCLib = new MobCariRootBaslikCL(jSonObje.toString());
                    MobCariRootBaslikCLibList.add(MobCariRootBaslikCLib);
                }
            } catch (JSONException e) {
                MobCariRootBaslikCLibList              =      new ArrayList <MobCariRootBaslikCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobCariRootDetayCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobCariRootDetayCL MobCariRootDetayCLib = new MobCariRootDetayCL(jSonObje.toString());
                    MobCariRootDetayCLibList.add(MobCariRootDetayCLib);
                }
            } catch (JSONException e) {
                MobCariRootDetayCLibList              =      new ArrayList <MobCariRootDetayCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobCariStokFiyatCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobCariStokFiyatCL MobCariStokFiyatCLib = new MobCariStokFiyatCL(jSonObje.toString());
                    MobCariStokFiyatCLibList.add(MobCariStokFiyatCLib);
                }
            } catch (JSONException e) {
                MobCariStokFiyatCLibList              =      new ArrayList <MobCariStokFiyatCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobCariStokGrupIskontoCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobCariStokGrupIskontoCL MobCariStokGrupIskontoCLib = new MobCariStokGrupIskontoCL(jSonObje.toString());
                    MobCariStokGrupIskontoCLibList.add(MobCariStokGrupIskontoCLib);
                }
            } catch (JSONException e) {
                MobCariStokGrupIskontoCLibList              =      new ArrayList <MobCariStokGrupIskontoCL>();
            }


            try {
                JSonList = jSon.getJSONArray("MobStokOzetCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobStokOzetCL MobStokOzetCLib = new MobStokOzetCL(jSonObje.toString());
                    MobStokOzetCLibList.add(MobStokOzetCLib);
                }
            } catch (JSONException e) {
                MobStokOzetCLibList              =      new ArrayList <MobStokOzetCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobStokKartCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobStokKartCL MobStokKartCLib = new MobStokKartCL(jSonObje.toString());
                    MobStokKartCLibList.add(MobStokKartCLib);
                }
            } catch (JSONException e) {
                MobStokKartCLibList              =      new ArrayList <MobStokKartCL>();
            }


            try {
                JSonList = jSon.getJSONArray("MobStokGrupBaslikCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobStokGrupBaslikCL MobStokGrupBaslikCLib = new MobStokGrupBaslikCL(jSonObje.toString());
                    MobStokGrupBaslikCLibList.add(MobStokGrupBaslikCLib);
                }
            } catch (JSONException e) {
                MobStokGrupBaslikCLibList              =      new ArrayList <MobStokGrupBaslikCL>();
            }


            try {
                JSonList = jSon.getJSONArray("MobStokGrupDetayCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobStokGrupDetayCL MobStokGrupDetayCLib = new MobStokGrupDetayCL(jSonObje.toString());
                    MobStokGrupDetayCLibList.add(MobStokGrupDetayCLib);
                }
            } catch (JSONException e) {
                MobStokGrupDetayCLibList              =      new ArrayList <MobStokGrupDetayCL>();
            }


            try {
                JSonList = jSon.getJSONArray("MobStokOzelKod1CLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    // One element class serves all six OzelKod arrays. Only the target list
                    // differs between the six blocks.
                    MobStokOzelKodCL MobStokOzelKodCLib = new MobStokOzelKodCL(jSonObje.toString());
                    MobStokOzelKod1CLibList.add(MobStokOzelKodCLib);
                }
            } catch (JSONException e) {
                MobStokOzelKod1CLibList              =      new ArrayList <MobStokOzelKodCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobStokOzelKod2CLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobStokOzelKodCL MobStokOzelKodCLib = new MobStokOzelKodCL(jSonObje.toString());
                    MobStokOzelKod2CLibList.add(MobStokOzelKodCLib);
                }
            } catch (JSONException e) {
                MobStokOzelKod2CLibList              =      new ArrayList <MobStokOzelKodCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobStokOzelKod3CLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobStokOzelKodCL MobStokOzelKodCLib = new MobStokOzelKodCL(jSonObje.toString());
                    MobStokOzelKod3CLibList.add(MobStokOzelKodCLib);
                }
            } catch (JSONException e) {
                MobStokOzelKod3CLibList              =      new ArrayList <MobStokOzelKodCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobStokOzelKod4CLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobStokOzelKodCL MobStokOzelKodCLib = new MobStokOzelKodCL(jSonObje.toString());
                    MobStokOzelKod4CLibList.add(MobStokOzelKodCLib);
                }
            } catch (JSONException e) {
                MobStokOzelKod4CLibList              =      new ArrayList <MobStokOzelKodCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobStokOzelKod5CLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobStokOzelKodCL MobStokOzelKodCLib = new MobStokOzelKodCL(jSonObje.toString());
                    MobStokOzelKod5CLibList.add(MobStokOzelKodCLib);
                }
            } catch (JSONException e) {
                MobStokOzelKod5CLibList              =      new ArrayList <MobStokOzelKodCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobStokOzelKod6CLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobStokOzelKodCL MobStokOzelKodCLib = new MobStokOzelKodCL(jSonObje.toString());
                    MobStokOzelKod6CLibList.add(MobStokOzelKodCLib);
                }
            } catch (JSONException e) {
                MobStokOzelKod6CLibList              =      new ArrayList <MobStokOzelKodCL>();
            }

            try {
                JSonList = jSon.getJSONArray("MobParaCinsiList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    // Entries are taken with get and toString, not getJSONObject, so numbers and
                    // strings are both accepted and stored in text form. A JSON null entry is
                    // stored as the text "null".
                    MobParaCinsiList.add(JSonList.get(i).toString());
                }
            } catch (JSONException e) {
                MobParaCinsiList               =      new ArrayList <String>();
            }


            try {
                JSonList = jSon.getJSONArray("MobDovizKuruList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    // Exchange-rate entries follow the same all-or-nothing rule. One bad entry
                    // empties the whole rate list.
                    MobDovizKurCL MobDovizKuruCLib = new MobDovizKurCL(jSonObje.toString());
                    MobDovizKuruList.add(MobDovizKuruCLib);
                }
            } catch (JSONException e) {
                MobDovizKuruList              =      new ArrayList <MobDovizKurCL>();
            }


            try {
                JSonList = jSon.getJSONArray("MobYuklemeGrubuList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobYuklemeGrubuCL MobYuklemeGrubuCLib = new MobYuklemeGrubuCL(jSonObje.toString());
                    MobYuklemeGrubuList.add(MobYuklemeGrubuCLib);
                }
            } catch (JSONException e) {
                MobYuklemeGrubuList              =      new ArrayList <MobYuklemeGrubuCL>();
            }

            try {
                // Open invoices are parsed last. A failure here empties only this list; lists
                // filled earlier are not affected.
                JSonList = jSon.getJSONArray("MobCariAcikFaturaCLibList");
                nAdet = JSonList.length();
                for (int i = 0; i < nAdet; i++) {
                    jSonObje = JSonList.getJSONObject(i);
                    MobCariAcikFaturaCL MobCariAcikFaturaCLib = new MobCariAcikFaturaCL(jSonObje.toString());
                    MobCariAcikFaturaCLibList.add(MobCariAcikFaturaCLib);
                }
            } catch (JSONException e) {
                MobCariAcikFaturaCLibList              =      new ArrayList <MobCariAcikFaturaCL>();
            }

        } catch (JSONException e) {
        }
    }
}
