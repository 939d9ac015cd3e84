/*
 * Computes invoice line amounts (discounts and VAT), groups lines into per-rate VAT totals, and
 * turns an invoice into printer text lines that follow a configurable layout. FaturaDetayHesap
 * works on one line object in place. FaturaKdvHesap then reads the HspTutar those calls set on the
 * lines in FaturaCL.MobFtrHareketListCLib and rebuilds the shared FaturaCL.MobFtrKdvIcmalListCLib.
 * Both follow the global switches MobGlobalCL.SatirIskEksiltmeli and MobGlobalCL.KdvTuru.
 * FaturaTasarim splits the layout rows in MobGlobalCL.FaturaTasarim into top, body and bottom
 * regions and sends each ';'-separated field to ParcaOlustur, which maps a COMMAND(argument) field
 * to formatted text from the header, the customer or the current line.
 */
package com.calbevan.ticari.Fatura.CLib;

import android.content.Context;
import android.widget.Toast;

import com.calbevan.ticari.Cari.CLib.MobCariSubeCL;
import com.calbevan.ticari.Fatura.CType.MobFtrOkuCType;
import com.calbevan.ticari.Utility.Common;
import com.calbevan.ticari.Utility.ObjeDonustur;
import com.calbevan.ticari.UygulamaLib.MobGlobalCL;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FaturaHesapCL {
    /**
     * Calculates one line's gross amount, up to three discounts, the discounted amount and VAT. It
     * writes every result onto pHareket itself and returns that same object, so callers holding
     * the reference see the changes. Miktar, Fiyat, the three IskOran values and KdvOrani must be
     * non-null, since they are multiplied or compared.
     */
    public static MobFtrHareketCL FaturaDetayHesap(Context pContext, MobFtrHareketCL pHareket){

        //hesaplama gelen hareket nesnesi üzerinde yapılıyor
        MobFtrHareketCL cDonus = pHareket;

        cDonus.KdvId = pHareket.KdvId;
        cDonus.KdvOrani = pHareket.KdvOrani;
        cDonus.Miktar = pHareket.Miktar;
        cDonus.Fiyat = pHareket.Fiyat;
        cDonus.IskOran1 = pHareket.IskOran1;
        cDonus.IskOran2 = pHareket.IskOran2;
        cDonus.IskOran3 = pHareket.IskOran3;
        // Discount amounts are reset to zero first. A discount whose rate is not positive, or a
        // SatirIskEksiltmeli value other than 0 or 1, therefore leaves that amount at zero in the
        // sums below.
        cDonus.IskTutar1= new BigDecimal("0");
        cDonus.IskTutar2= new BigDecimal("0");
        cDonus.IskTutar3= new BigDecimal("0");
        cDonus.IskToplam= new BigDecimal("0");

        // Gross amount is quantity times price, rounded away from zero to two decimals: 3 × 1.115
        // = 3.345 becomes 3.35, and -3.345 becomes -3.35.
        cDonus.Tutar= cDonus.Miktar.multiply(cDonus.Fiyat);
        cDonus.Tutar = cDonus.Tutar.setScale(2, BigDecimal.ROUND_UP);
        // IskMatrah is the base the discounts are taken from; it starts at the gross amount.
        cDonus.IskMatrah = cDonus.Tutar;

        //1.iskonto
        if(MobGlobalCL.SatirIskEksiltmeli == 1) {
            // Mode 1 chains the discounts, so each one is taken from the base left after the
            // earlier ones. With Tutar 100.00 and rates 10 and 5, IskTutar1 is 10.00, the base
            // drops to 90.00 and IskTutar2 is 4.50.
            if (cDonus.IskOran1.compareTo(BigDecimal.ZERO) > 0 && cDonus.IskMatrah.compareTo(BigDecimal.ZERO) > 0) {
                // Dividing by 100 always gives a finite decimal, so the unscaled divide does not
                // throw; the product is then rounded half-even to two decimals.
                cDonus.IskTutar1 = cDonus.IskMatrah.multiply(cDonus.IskOran1.divide(new BigDecimal("100")));
                cDonus.IskTutar1 = cDonus.IskTutar1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                cDonus.IskMatrah = cDonus.IskMatrah.subtract(cDonus.IskTutar1);
            }

            //2.iskonto
            if (cDonus.IskOran2.compareTo(BigDecimal.ZERO) > 0 && cDonus.IskMatrah.compareTo(BigDecimal.ZERO) > 0) {
                cDonus.IskTutar2 = cDonus.IskMatrah.multiply(cDonus.IskOran2.divide(new BigDecimal("100")));
                cDonus.IskTutar2 = cDonus.IskTutar2.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                cDonus.IskMatrah = cDonus.IskMatrah.subtract(cDonus.IskTutar2);
            }


            //3.iskonto
            if (cDonus.IskOran3.compareTo(BigDecimal.ZERO) > 0 && cDonus.IskMatrah.compareTo(BigDecimal.ZERO) > 0) {
                // The base is not reduced after the third discount because nothing later in this
                // method reads IskMatrah.
                cDonus.IskTutar3 = cDonus.IskMatrah.multiply(cDonus.IskOran3.divide(new BigDecimal("100")));
                cDonus.IskTutar3 = cDonus.IskTutar3.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            }
        }

        // Mode 0 takes every discount from the full gross amount: with Tutar 100.00 and rates 10
        // and 5, the amounts are 10.00 and 5.00, for a total of 15.00.
        if(MobGlobalCL.SatirIskEksiltmeli == 0) {
            //1.iskonto
            if (cDonus.IskOran1.compareTo(BigDecimal.ZERO) > 0 && cDonus.IskMatrah.compareTo(BigDecimal.ZERO) > 0) {
                cDonus.IskTutar1 = cDonus.IskMatrah.multiply(cDonus.IskOran1.divide(new BigDecimal("100")));
                cDonus.IskTutar1 = cDonus.IskTutar1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            }

            //2.iskonto
            if (cDonus.IskOran2.compareTo(BigDecimal.ZERO) > 0 && cDonus.IskMatrah.compareTo(BigDecimal.ZERO) > 0) {
                cDonus.IskTutar2 = cDonus.IskMatrah.multiply(cDonus.IskOran2.divide(new BigDecimal("100")));
                cDonus.IskTutar2 = cDonus.IskTutar2.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            }


            //3.iskonto
            if (cDonus.IskOran3.compareTo(BigDecimal.ZERO) > 0 && cDonus.IskMatrah.compareTo(BigDecimal.ZERO) > 0) {
                cDonus.IskTutar3 = cDonus.IskMatrah.multiply(cDonus.IskOran3.divide(new BigDecimal("100")));
                cDonus.IskTutar3 = cDonus.IskTutar3.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            }
        }

        // HspTutar is gross minus all discounts. NetTutar, KdvTutar and Toplam get defaults that
        // stay in place when KdvTuru is not 1 or 2, when the VAT rate is not positive, or when the
        // discounted amount is not positive.
        cDonus.IskToplam= cDonus.IskTutar1.add(cDonus.IskTutar2).add(cDonus.IskTutar3);
        cDonus.HspTutar=cDonus.Tutar.subtract(cDonus.IskToplam);
        cDonus.NetTutar= cDonus.HspTutar;
        cDonus.KdvTutar = new BigDecimal("0");
        cDonus.Toplam = cDonus.HspTutar;

        if((MobGlobalCL.KdvTuru == 1 ||  MobGlobalCL.KdvTuru == 2) && cDonus.KdvOrani.compareTo(BigDecimal.ZERO) >0 && cDonus.NetTutar.compareTo(BigDecimal.ZERO) > 0){

            //HSP Toplamından KDV ayrılıyor
             if(MobGlobalCL.KdvTuru == 1) {
                 // KdvTuru 1 treats HspTutar as VAT-inclusive and splits it: 118.00 at 18% gives
                 // nOran 1.18, net 118.00 / 1.18 = 100.00 and VAT 18.00. The net is rounded
                 // half-even to two decimals and VAT is the remainder, so net plus VAT reproduces
                 // HspTutar.
                 BigDecimal nOran = cDonus.KdvOrani.divide(new BigDecimal("100"));
                 nOran = nOran.add(new BigDecimal("1"));
                 BigDecimal nTutar = cDonus.NetTutar.divide(nOran, 2, BigDecimal.ROUND_HALF_EVEN);
                 BigDecimal nKdv = cDonus.NetTutar.subtract(nTutar);
                 nKdv = nKdv.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                 cDonus.NetTutar = nTutar;
                 cDonus.KdvTutar = nKdv;
                 cDonus.Toplam = nTutar.add(nKdv);
                 // BigDecimal.equals also compares scale, so this check passes only when Toplam
                 // matches HspTutar in both value and scale. Otherwise a short toast is shown, but
                 // the computed values are still kept and returned.
                 if(!cDonus.Toplam.equals(cDonus.HspTutar)){
                    Toast.makeText(pContext, "Hesaplama hatası oluştu(1)",
                            Toast.LENGTH_SHORT).show();
                 }
             }

            //HSP Toplamının üzerine KDV bindiriliyor
            if(MobGlobalCL.KdvTuru == 2) {
                // KdvTuru 2 treats HspTutar as VAT-exclusive and adds VAT on top: a net of 100.00
                // at 18% gives VAT 18.00 and Toplam 118.00, while NetTutar keeps the HspTutar
                // value.
                BigDecimal nOran = cDonus.KdvOrani.divide(new BigDecimal("100"));
                BigDecimal nKdv = cDonus.NetTutar.multiply(nOran);
                nKdv = nKdv.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                cDonus.KdvTutar = nKdv;
                cDonus.Toplam = cDonus.NetTutar.add(nKdv);
                // Shows a short toast when NetTutar no longer equals HspTutar in value and scale;
                // the results are returned either way.
                if(!cDonus.NetTutar.equals(cDonus.HspTutar)){
                    Toast.makeText(pContext, "Hesaplama hatası oluştu(2)",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        return cDonus;
    }

    /**
     * Rebuilds the VAT summary list from scratch. Each distinct pair of KdvId and KdvOrani gets
     * one entry, which sums the HspTutar of its lines. VAT is then split out of, or added onto,
     * each entry's total using the same KdvTuru rules as FaturaDetayHesap. The HspTutar summed
     * here is the value FaturaDetayHesap sets.
     */
    public static void FaturaKdvHesap(){

        FaturaCL.MobFtrKdvIcmalListCLib = new ArrayList<MobFtrKdvIcmalCL>();
        boolean bIslemYapildi;

        for(MobFtrHareketCL MobFtrHareketCLib:FaturaCL.MobFtrHareketListCLib){
            bIslemYapildi=false;
            for(MobFtrKdvIcmalCL MobFtrKdvIcmalCLib:FaturaCL.MobFtrKdvIcmalListCLib) {
                // Rates are compared after setScale(2), so 18 and 18.00 match. setScale without a
                // rounding mode throws ArithmeticException for a rate with nonzero digits beyond
                // two decimals. A new entry is added only when no entry matches, so each pair
                // appears once and at most one entry absorbs a line.
                if(MobFtrHareketCLib.KdvId == MobFtrKdvIcmalCLib.Id &&   MobFtrHareketCLib.KdvOrani.setScale(2).equals(MobFtrKdvIcmalCLib.Oran.setScale(2))) {
                    MobFtrKdvIcmalCLib.Tutar = MobFtrKdvIcmalCLib.Tutar.add(MobFtrHareketCLib.HspTutar);
                    bIslemYapildi=true;
                }
            }
            //hesaplama yapılmadıysa onceki kdv tutarlarında aktaramamış . bunun için yeni ekleme
            if(!bIslemYapildi){
                // The first line with a new KdvId and rate pair seeds its entry with its own
                // HspTutar.
                MobFtrKdvIcmalCL MobFtrKdvIcmal= new MobFtrKdvIcmalCL();
                MobFtrKdvIcmal.Id =MobFtrHareketCLib.KdvId;
                MobFtrKdvIcmal.Oran =MobFtrHareketCLib.KdvOrani;
                MobFtrKdvIcmal.Tutar =MobFtrHareketCLib.HspTutar;
                FaturaCL.MobFtrKdvIcmalListCLib.add(MobFtrKdvIcmal);
            }
        }

        //Kdvli tutar hespalamsı ve toplamlar yapılıyor
        for(MobFtrKdvIcmalCL MobFtrKdvIcmalCLib:FaturaCL.MobFtrKdvIcmalListCLib){
            // Toplam defaults to the summed amount, which stays when VAT is off or when the rate
            // or amount is not positive. Kdv is only assigned inside the branches.
            MobFtrKdvIcmalCLib.Toplam=MobFtrKdvIcmalCLib.Tutar;

            if(  (MobGlobalCL.KdvTuru == 1 ||  MobGlobalCL.KdvTuru == 2) && MobFtrKdvIcmalCLib.Oran.compareTo(BigDecimal.ZERO) >0 &&
                    MobFtrKdvIcmalCLib.Tutar .compareTo(BigDecimal.ZERO) >0){

                //HSP Toplamından KDV ayrılıyor
                if(MobGlobalCL.KdvTuru == 1) {
                    // VAT is computed on each group's summed amount, not summed from the lines, so
                    // rounding can differ from the per-line values. With KdvTuru 1, two lines of
                    // 1.00 at 18% give net 0.85 and VAT 0.15 each (1.70 and 0.30 in total), while
                    // the group gives net 2.00 / 1.18 = 1.69 and VAT 0.31.
                    BigDecimal nOran = MobFtrKdvIcmalCLib.Oran.divide(new BigDecimal("100"));
                    nOran = nOran.add(new BigDecimal("1"));
                    BigDecimal nTutar = MobFtrKdvIcmalCLib.Tutar.divide( nOran , 2, BigDecimal.ROUND_HALF_EVEN);
                    BigDecimal nKdv = MobFtrKdvIcmalCLib.Tutar.subtract(nTutar);
                    nKdv = nKdv.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                    // Under KdvTuru 1 the entry's Tutar is overwritten with the net, so after this
                    // loop Tutar holds the VAT-exclusive amount in both modes.
                    MobFtrKdvIcmalCLib.Tutar = nTutar;
                    MobFtrKdvIcmalCLib.Kdv=nKdv;
                    MobFtrKdvIcmalCLib.Toplam=nTutar.add(nKdv);
                }

                //HSP Toplamının üzerine KDV bindiriliyor
                if(MobGlobalCL.KdvTuru == 2) {
                    // Under KdvTuru 2 the summed amount is already net and stays in Tutar, with
                    // VAT added on top.
                    BigDecimal nOran = MobFtrKdvIcmalCLib.Oran.divide(new BigDecimal("100"));
                    BigDecimal nKdv = MobFtrKdvIcmalCLib.Tutar.multiply(nOran);
                    nKdv = nKdv.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                    MobFtrKdvIcmalCLib.Kdv=nKdv;
                    MobFtrKdvIcmalCLib.Toplam = MobFtrKdvIcmalCLib.Tutar.add(nKdv);
                }
            }
        }
    }

    /**
     * Returns the printer lines for one invoice. It returns an empty list after a warning when the
     * line count exceeds FaturaMaxSatirSayisi, when no layout exists, when a layout row is only
     * semicolons, or when any of the three regions is empty. Output order is an optional font
     * character, the top rows, one set of body rows per invoice line, blank padding lines, then
     * the bottom rows.
     */
    public static List<String> FaturaTasarim (Context pContext, MobFtrOkuCType pType) {

        List<String> cDonus = new ArrayList<String>();

        //max fatura kalem sayısını aşıyormu kontrol
        int  nKalamSayisi=0;
        // The line count found here is also the padding basis below, and passing this check keeps
        // that padding from going negative.
        for(MobFtrHareketCL cl: pType.MobFtrHareketCLibList) {
            nKalamSayisi++;
        }
        if(nKalamSayisi>MobGlobalCL.FaturaMaxSatirSayisi ){
            Common.MesajUyari(pContext, "Uyarı"," Hareket sayısı, tasarımdaki max satır sayısından fazla");

            return cDonus;
        }

        //Tasarım listesinde eleman olmalı
        if(MobGlobalCL.FaturaTasarim.size()<=0) {
            Common.MesajUyari(pContext, "Uyarı"," Tasarım yapılmamış");
            return cDonus;
        }

        //Fatura tasarımı içinde hiçbirine ; konmuşmu
        for(String SatirTasarim:MobGlobalCL.FaturaTasarim) {
            // String.split drops trailing empty strings, so a row made only of semicolons, such as
            // ";;", yields zero parts and is rejected. An empty row yields one empty part and
            // passes this check.
            String[] SatirParca = SatirTasarim.split(";");
            if(SatirParca.length<=0) {
                Common.MesajUyari(pContext, "Uyarı", SatirTasarim + " düzenlenemiyor");
                return cDonus;
            }
        }

        //3 bolge olmasını  kontrol et
        List<String> UstBolge = new ArrayList<String>();
        List<String> GovdeBolge= new ArrayList<String>();
        List<String> AltBolge= new ArrayList<String>();

        //üst bölgeyi yakala
        for(String SatirTasarim:MobGlobalCL.FaturaTasarim) {
            // The top region is every row before the first row whose first field is
            // DETAYBASLANGIC; without that marker, every row lands here.
            String[] SatirParca = SatirTasarim.split(";");
            //DETAYBASLANGIC yakalandıysa üst bölge sonlanıyor
            if(SatirParca[0].trim().equals("DETAYBASLANGIC") ){
                break;
            }
            UstBolge.add(SatirTasarim) ;
        }

        //orta bölgeyi yakala
        boolean bGovdeIcinde=false;
        // The body region is the rows after the first DETAYBASLANGIC, up to the first DETAYBITIS.
        // A DETAYBITIS placed before DETAYBASLANGIC ends this loop with the body empty.
        for(String SatirTasarim:MobGlobalCL.FaturaTasarim) {
            String[] SatirParca = SatirTasarim.split(";");
            if(SatirParca[0].trim().equals("DETAYBASLANGIC") ){
                bGovdeIcinde=true;
                continue;
            }
            if(SatirParca[0].trim().equals("DETAYBITIS") ){
                break;
            }
            if( bGovdeIcinde==false) {continue;}

            GovdeBolge.add(SatirTasarim);
        }

        //alt bölgeyi yakala
        boolean bAltBolgeIcinde=false;
        // The bottom region is every row after the first DETAYBITIS, skipping any further
        // DETAYBITIS rows; a DETAYBASLANGIC row found after it is kept as an ordinary row.
        for(String SatirTasarim:MobGlobalCL.FaturaTasarim) {
            String[] SatirParca = SatirTasarim.split(";");
            if(SatirParca[0].trim().equals("DETAYBITIS") ){
                bAltBolgeIcinde=true;
                continue;
            }

            if( bAltBolgeIcinde==false) {continue;}

            AltBolge.add(SatirTasarim);
        }

        //3 bolgede olmalı
        if(UstBolge.size()<=0) {
            Common.MesajUyari(pContext, "Uyarı", " Tasarım üst bölge tanımsız");
            return cDonus;
        }

        if(GovdeBolge.size()<=0) {
            Common.MesajUyari(pContext, "Uyarı"," Tasarım gövde bölge tanımsız");
            return cDonus;
        }

        if(AltBolge.size()<=0) {
            Common.MesajUyari(pContext, "Uyarı"," Tasarım alt bölge tanımsız");
            return cDonus;
        }

        //yazının büyük mü küçük mü gitmesini ayarla
        if(MobGlobalCL.FaturaYaziPunto.trim().equals("B")) {
            // A single control character (code 18 for "B", 15 for "K") opens the output; any other
            // FaturaYaziPunto value adds nothing.
            char cBuyukFont = 18;
            cDonus.add(Character.toString(cBuyukFont));
        }

        if(MobGlobalCL.FaturaYaziPunto.trim().equals("K")) {
            char cKucukFont = 15;
            cDonus.add(Character.toString(cKucukFont));
        }

        //üst bölgeyi listeye ekle
        for(String SatirTasarim:UstBolge) {
            String[] SatirParca = SatirTasarim.split(";");
            String YaziciSatir ="" ;

            for(String SatirDetay:SatirParca) {
                // Top fields get a fresh empty line object. Line-level commands therefore print
                // that object's values, and TUTAR falls to the invoice total when the item list's
                // contains does not find this object.
                YaziciSatir = YaziciSatir + ParcaOlustur(pContext,pType, new MobFtrHareketCL(), SatirDetay);
            }
            cDonus.add(YaziciSatir);
        }

        //DETAY SATIRLARI LİSTELENİYOR
        int  nSayac=0;
        // Every body row is rendered once per invoice line, with that line as pHareket: a two-row
        // body and three lines add six output lines.
        for(MobFtrHareketCL MobFtrHareketCLib:pType.MobFtrHareketCLibList) {

            for(String SatirTasarim:GovdeBolge) {
                String[] SatirParca = SatirTasarim.split(";");
                String YaziciSatir = "";

                for(String SatirDetay : SatirParca) {
                    YaziciSatir = YaziciSatir + ParcaOlustur(pContext, pType, MobFtrHareketCLib, SatirDetay);
                }

                cDonus.add(YaziciSatir);
            }

            nSayac++;
        }

        //belki govde bölgede hareketlerden sonra kaldıkları için boş yazdırma ihtiyacı olutuğundan boşlukları dolduran döngü
        int nBosSatirSayisi = MobGlobalCL.FaturaMaxSatirSayisi -nSayac;

        // Padding counts invoice lines, not printed rows: with FaturaMaxSatirSayisi 10 and 3
        // lines, 7 single-space lines are added whatever the number of body rows.
        for (int i = 0; i < nBosSatirSayisi; i++) {
            cDonus.add(" ");
        }

        //alt bölgeyi listeye ekle
        for(String SatirTasarim:AltBolge) {
            String[] SatirParca = SatirTasarim.split(";");
            String YaziciSatir ="" ;

            for(String SatirDetay:SatirParca) {
                // Bottom fields also get a fresh empty line object, as in the top region, so
                // header totals such as KDV and TOPLAM come from the invoice header.
                YaziciSatir = YaziciSatir + ParcaOlustur(pContext,pType, new MobFtrHareketCL(), SatirDetay);
            }
            cDonus.add(YaziciSatir);
        }

        return cDonus;
    }


    /**
     * Turns one layout field of the form COMMAND(argument) into text. Parentheses become "&&" and
     * the string is split on it, so "CARIUNVANI(30)" gives "CARIUNVANI" and "30". The first
     * matching command returns. A malformed field shows a warning and returns "", and the caller
     * keeps rendering the rest of the row.
     */
    private static String ParcaOlustur(Context pContext, MobFtrOkuCType pType,MobFtrHareketCL pHareket, String pSatirDetay){

        String cDonen ="";

        //hata mesajı için çekiliyor oda uyarı mesajında kullanılacak
        String SatirDetayGercekDurumu =pSatirDetay;

        // Because split drops trailing empty parts, "BASLIK()" yields only "BASLIK" and leaves
        // KomutAlan empty without a warning. The warning below fires only when an empty part is
        // followed by more text, as in "X()Y". BASLIK text therefore cannot contain parentheses,
        // "&&" or ';'.
        String[] ParcaDetay = pSatirDetay.replace("(","&&").replace(")","&&").split("&&");

        String KomutAdi=ParcaDetay[0];
        String KomutAlan="";

        if(ParcaDetay.length>1){
            KomutAlan= ParcaDetay[1];
            if(KomutAlan.equals("")){
                Common.MesajUyari(pContext, "Uyarı", SatirDetayGercekDurumu  + "-Tasarımda işlem alanı tanımsız");
                return cDonen;
            }
        }

        // An empty field, as between two adjacent semicolons, or a field starting with "(" leaves
        // KomutAdi empty and is reported.
        if (KomutAdi.equals("")){
            Common.MesajUyari(pContext, "Uyarı", SatirDetayGercekDurumu + "-Tasarımda yapılacak işlem tanımsız");
            return cDonen;
        }

        int nBoyut;

        // Command names are compared after trimming, while the argument is passed untrimmed to
        // ObjeDonustur.LinaInt.
        if(KomutAdi.trim().equals("BOSLUK")) {return Common.Bosluk(ObjeDonustur.LinaInt(KomutAlan));}

        // BASLIK prints its argument as literal text after TurkceKarakterCevir, with no nBoyut
        // applied.
        if(KomutAdi.trim().equals("BASLIK")) {return Common.TurkceKarakterCevir(KomutAlan);}

        // SAYFAATLA returns a one-character string of code 12 and ignores any argument.
        if(KomutAdi.trim().equals("SAYFAATLA")) {
            char cSayfaAtla = 12;
            return Character.toString(cSayfaAtla);
        }

        //Carikart değerleri===================================================================
        if(KomutAdi.trim().equals("CARIUNVANI")) {
            // For customer fields, the argument parsed by LinaInt becomes nBoyut and goes with the
            // text through TurkceKarakterCevir and MetinSabit.
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.Unvani), nBoyut);
        }

        if(KomutAdi.trim().equals("CARISUBEADI")) {
            String sSubeAdi="";
            // The branch name comes from the first entry in MobCariSubeCLibList whose Id equals
            // the header's CariKartSubeId; with no match, an empty name is formatted.
            for(MobCariSubeCL SubeCLib:pType.MobCariSubeCLibList) {
                if(SubeCLib.Id==pType.MobFtrFisCLib.CariKartSubeId){
                    sSubeAdi=SubeCLib.Adi;
                    break;
                }
            }

            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(sSubeAdi), nBoyut);
        }

        if(KomutAdi.trim().equals("PLASIYER")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(MobGlobalCL.CariKartPlasiyerAdi), nBoyut);
        }

        if(KomutAdi.trim().equals("CARIADRES1")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.Adres1), nBoyut);
        }

        if(KomutAdi.trim().equals("CARIADRES2")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.Adres2), nBoyut);
        }

        if(KomutAdi.trim().equals("CARIVERGIDAIRESI")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.VergiDairesi), nBoyut);
        }

        if(KomutAdi.trim().equals("CARIVERGINOSU")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobCariKartCLib.VergiNosu), nBoyut);
        }

        //Fiş değerleri===================================================================
        if(KomutAdi.trim().equals("SUBEADI")) {
            // SUBEADI reads the global MobGlobalCL.FtrSubeAdi, not the customer's branch list.
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(MobGlobalCL.FtrSubeAdi), nBoyut);
        }

        if(KomutAdi.trim().equals("FISNO")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            // Whole-number header fields go through SayiToMetinSolaEkle with a space as the fill
            // character.
            return Common.SayiToMetinSolaEkle(pType.MobFtrFisCLib.FisNo, nBoyut, " ");
        }

        if(KomutAdi.trim().equals("FISTARIHI")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobFtrFisCLib.FisTarihi), nBoyut);
        }

        if(KomutAdi.trim().equals("VADETARIHI")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobFtrFisCLib.VadeTarihi), nBoyut);
        }

        if(KomutAdi.trim().equals("FATURATARIHI")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobFtrFisCLib.FaturaTarihi), nBoyut);
        }

        if(KomutAdi.trim().equals("FATURASERI")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobFtrFisCLib.EvrakSeri), nBoyut);
        }

        if(KomutAdi.trim().equals("FATURANO")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.SayiToMetinSolaEkle(pType.MobFtrFisCLib.EvrakNo, nBoyut, " ");
        }


        if(KomutAdi.trim().equals("ODEMEDURUMU")) {
            String sOdemeDurumu="";
            // Only OdemeDurumu 1 prints PESIN; every other value formats an empty string.
            if(pType.MobFtrFisCLib.OdemeDurumu==1) {sOdemeDurumu="PESIN";}
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(sOdemeDurumu), nBoyut);
        }

        if(KomutAdi.trim().equals("TESLIMTARIHI")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pType.MobFtrFisCLib.FaturaTarihi), nBoyut);
        }

        if(KomutAdi.trim().equals("SAAT")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.SayiToMetinSolaEkle(pType.MobFtrFisCLib.Saat, nBoyut, " ");
        }

        if(KomutAdi.trim().equals("DAKIKA")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.SayiToMetinSolaEkle(pType.MobFtrFisCLib.Dakika, nBoyut, " ");
        }


        if(KomutAdi.trim().equals("FISTOPLAM")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            // Header amounts are formatted by DecimalToFormatStringOndalik2 and then by
            // MetinSolaEkle with a space.
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pType.MobFtrFisCLib.FisToplam), nBoyut, " ");
        }

        if(KomutAdi.trim().equals("ISKTOPLAM")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pType.MobFtrFisCLib.IskToplam), nBoyut, " ");
        }

        // TUTAR has two meanings. When pHareket is not in the invoice's item list, as with the
        // empty objects used for the top and bottom regions, it prints the header Tutar. Otherwise
        // this test fails and the later TUTAR branch prints the line's own amount. List.contains
        // uses MobFtrHareketCL's equals.
        if(KomutAdi.trim().equals("TUTAR") && !pType.MobFtrHareketCLibList.contains(pHareket)) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pType.MobFtrFisCLib.Tutar), nBoyut, " ");

        }

        if(KomutAdi.trim().equals("KDV")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pType.MobFtrFisCLib.Kdv), nBoyut, " ");
        }

        if(KomutAdi.trim().equals("TOPLAM")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pType.MobFtrFisCLib.Toplam), nBoyut, " ");
        }

        if(KomutAdi.trim().equals("ISKYUVARLAMA")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            // ISKYUVARLAMA always prints the literal 0, whatever the invoice values.
            return Common.MetinSolaEkle("0", nBoyut, " ");
        }

        // FATURATUTARI prints the header Toplam, the same value as TOPLAM.
        if(KomutAdi.trim().equals("FATURATUTARI")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            //yuvarlama işlemi yapılıp tutar degişltirilebilir
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pType.MobFtrFisCLib.Toplam), nBoyut, " ");
        }

        // The header Toplam is turned into words by YaziyaCevir before TurkceKarakterCevir and
        // MetinSabit.
        if(KomutAdi.trim().equals("YAZIILEFATURATUTARI")) {
            //yuvarlama işlemi yapılıp tutar degişltirilebilir
            String sYazi= Common.YaziyaCevir(pType.MobFtrFisCLib.Toplam);
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(sYazi), nBoyut);
        }

        //ftrhareket degerleri===================================================================
        if(KomutAdi.trim().equals("STOKKODU")) {
            // Line fields read pHareket, which in the top and bottom regions is the empty object
            // made by FaturaTasarim. STOKKODU goes through SayiToMetinSolaEkle, like the numeric
            // header fields.
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.SayiToMetinSolaEkle(pHareket.StokKartKodu, nBoyut, " ");
        }

        if(KomutAdi.trim().equals("STOKADI")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pHareket.StokAdi), nBoyut);
        }

        if(KomutAdi.trim().equals("STOKBARKOD")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pHareket.StokBarkod), nBoyut);
        }

        if(KomutAdi.trim().equals("BIRIM")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSabit(Common.TurkceKarakterCevir(pHareket.StokBirimAdi), nBoyut);
        }

        if(KomutAdi.trim().equals("MIKTAR")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            // Quantity uses the three-decimal formatter, while the other line amounts use two
            // decimals.
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik3(pHareket.Miktar), nBoyut, " ");
        }

        if(KomutAdi.trim().equals("FIYAT")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.Fiyat), nBoyut, " ");
        }

        // This branch is reached only for a line that is in the item list, because the earlier
        // TUTAR check has already returned for any other object.
        if(KomutAdi.trim().equals("TUTAR")) {
            nBoyut =ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.Tutar), nBoyut, " ");
        }

        if(KomutAdi.trim().equals("ISKORAN1")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.IskOran1), nBoyut, " ");
        }
        if(KomutAdi.trim().equals("ISKORAN2")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.IskOran2), nBoyut, " ");
        }
        if(KomutAdi.trim().equals("ISKORAN3")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.IskOran3), nBoyut, " ");
        }

        if(KomutAdi.trim().equals("ISKTUTAR1")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.IskTutar1), nBoyut, " ");
        }
        if(KomutAdi.trim().equals("ISKTUTAR2")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.IskTutar2), nBoyut, " ");
        }
        if(KomutAdi.trim().equals("ISKTUTAR3")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.IskTutar3), nBoyut, " ");
        }


        if(KomutAdi.trim().equals("HSPTUTAR")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.HspTutar), nBoyut, " ");
        }

        if(KomutAdi.trim().equals("KDVORAN")) {
            nBoyut=ObjeDonustur.LinaInt(KomutAlan);
            return Common.MetinSolaEkle(Common.DecimalToFormatStringOndalik2(pHareket.KdvOrani), nBoyut, " ");
        }

        // Unknown commands fall through to an empty string with no warning.
        return cDonen;
    }
}
