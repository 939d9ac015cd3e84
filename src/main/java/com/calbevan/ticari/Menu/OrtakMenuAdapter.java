/*
 * Feeds the main menu's expandable list, with group titles from a list of strings and each group's
 * entries from a map keyed by those same titles. Group rows show the title in bold with an icon
 * chosen by title; child rows show the entry's Adi. Tapping a child reads its MenuDetayId and
 * starts the matching screen, often the customer list with an ISLEMTURU extra naming the
 * operation. The adapter stores the caller's collections as given, so they must be filled before
 * it is used.
 */
package com.calbevan.ticari.Menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevan.ticari.Cari.CIslem.CariListe;
import com.calbevan.ticari.Fatura.CIslem.FaturaAlisDuzenleme;
import com.calbevan.ticari.Fatura.CIslem.FaturaOffLineGonderme;
import com.calbevan.ticari.Fatura.CIslem.FaturaSatisDuzenleme;
import com.calbevan.ticari.Fatura.CIslem.FaturaStokSatisRaporu;
import com.calbevan.ticari.Irsaliye.CIslem.IrsaliyeAlisDuzenleme;
import com.calbevan.ticari.R;
import com.calbevan.ticari.Siparis.CIslem.SiparisAlisDuzenleme;
import com.calbevan.ticari.Siparis.CIslem.SiparisAlisOffLineGonderme;
import com.calbevan.ticari.Stok.CIslem.StokBilgi;
import com.calbevan.ticari.Stok.CIslem.StokDegisimDuzenleme;
import com.calbevan.ticari.Stok.CIslem.StokMerkezGonderme;
import com.calbevan.ticari.Stok.CIslem.StokSayimDuzenleme;
import com.calbevan.ticari.Stok.CIslem.StokSayimFis;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatCariDuzenleme;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatMerkezGonderme;
import com.calbevan.ticari.Tahsilat.CIslem.TahsilatRaporu;
import com.calbevan.ticari.UygulamaLib.MobYetkiCL;

import java.util.HashMap;
import java.util.List;

public class OrtakMenuAdapter extends BaseExpandableListAdapter
{
    /**
     * Used to inflate rows and to start the activities that menu entries open.
     */
    private Context 						  	context;
    /**
     * Group titles in display order; a group's position is its index here.
     */
    private List<String>                     	ListMenuAnaGrup;
    /**
     * Child entries per group, keyed by the exact title string found in ListMenuAnaGrup.
     */
    private HashMap<String,List<MobYetkiCL>> 	ListMenuAltGrup;

    @Override
    public int getGroupCount() { return this.ListMenuAnaGrup.size(); }

    /**
     * Stores the given references directly, so later changes to these collections are seen by the
     * adapter.
     */
    public OrtakMenuAdapter(Context _context,List<String> _listDataHeader,HashMap<String,List<MobYetkiCL>> _listDataChild)
    {
        this.context = _context;
        this.ListMenuAnaGrup = _listDataHeader;
        this.ListMenuAltGrup = _listDataChild;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Finds the group's title, then that title's child list; every title needs a key in the
        // map, or get returns null and size throws.
        return this.ListMenuAltGrup.get(this.ListMenuAnaGrup.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.ListMenuAnaGrup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Same two-step lookup as getChildrenCount, returning the MobYetkiCL entry itself.
        return this.ListMenuAltGrup.get(this.ListMenuAnaGrup.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Reuses the recycled row when the list offers one and inflates the group layout only when
        // there is none.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.menu_anagrup, null);
        }
        TextView menu_grupadi = (TextView) convertView.findViewById(R.id.tvMenuAnaGrupAdi);
        menu_grupadi.setTypeface(null, Typeface.BOLD);
        menu_grupadi.setText(headerTitle);

        // Each check below sets the icon for one fixed group title; when none applies, a recycled
        // row keeps the icon it showed for its previous group.
        ImageView menu_grupSimge = (ImageView) convertView.findViewById(R.id.imageYanMenuGrupSimge);
        if (headerTitle == "Cari") {
            menu_grupSimge.setImageResource(R.drawable.icon_cari);
        }
        if (headerTitle == "Sipariş") {
            menu_grupSimge.setImageResource(R.drawable.icon_siparis);
        }
        if (headerTitle == "İrsaliye") {
            menu_grupSimge.setImageResource(R.drawable.icon_irsaliye);
        }
        if (headerTitle == "Fatura") {
            menu_grupSimge.setImageResource(R.drawable.icon_fatura);
        }
        if (headerTitle == "Tahsilat") {
            menu_grupSimge.setImageResource(R.drawable.icon_tahsilat);
        }
        if (headerTitle == "Stok") {
            menu_grupSimge.setImageResource(R.drawable.icon_stok);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final String group = (String) getGroup(groupPosition);
        // The row text comes from the entry's Adi field, not from its id.
        final String childText = this.ListMenuAltGrup.get(this.ListMenuAnaGrup.get(groupPosition)).get(childPosition).Adi;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.menu_altgrup, null);
        }
        TextView txtListChild = (TextView) convertView.findViewById(R.id.tvMenuAltGrupAdi);
        txtListChild.setText(childText);

        // The listener is set again each time the row is bound, replacing the one from an earlier
        // binding, so a recycled row always opens the entry now at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View vi) {
                //Burada menulerin ne yapacağı yazılı.
                Intent intent;
                    // Each check below looks up the tapped entry again and compares its
                    // MenuDetayId with one fixed id; they are separate ifs, so an id matching none
                    // starts nothing. For example, an entry whose MenuDetayId is 1806951785 opens
                    // CariListe with ISLEMTURU set to CARIHAREKET, which tells the customer list
                    // which operation follows the pick.
                    if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951777) {
                        intent = new Intent(context, CariListe.class);
                        intent.putExtra("ISLEMTURU","CARIDURUM");
                        context.startActivity(intent);
                    }
                    if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951785) {
                        intent = new Intent(context, CariListe.class);
                        intent.putExtra("ISLEMTURU","CARIHAREKET");
                        context.startActivity(intent);
                    }
                    if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951792) {
                        intent = new Intent(context, CariListe.class);
                        intent.putExtra("ISLEMTURU","CARIACIKFATURA");
                        context.startActivity(intent);
                    }
                    if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951795) {
                        intent = new Intent(context, CariListe.class);
                        intent.putExtra("ISLEMTURU","CARISATISFATURA");
                        context.startActivity(intent);
                    }
                    if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951797) {
                        intent = new Intent(context, CariListe.class);
                        intent.putExtra("ISLEMTURU","CARIYENISIPARIS");
                        context.startActivity(intent);
                    }

                //SİPARİŞ
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951802) {
                    // This entry opens its screen directly with no ISLEMTURU extra, unlike the
                    // customer-list entries above.
                    intent = new Intent(context, SiparisAlisDuzenleme.class);
                    context.startActivity(intent);
                }
                // The L suffix is required because 5716320011 exceeds the int limit of 2147483647
                // and would not compile as an int literal.
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 5716320011L) {
                    intent = new Intent(context, SiparisAlisOffLineGonderme.class);
                    context.startActivity(intent);
                }

                //İRSALİYE
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951808) {
                    // Goes through CariListe first so a customer is chosen before the operation
                    // named by ISLEMTURU begins.
                    intent = new Intent(context, CariListe.class);
                    intent.putExtra("ISLEMTURU","CARIYENIIRSALIYEALIS");
                    context.startActivity(intent);
                }
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951813) {
                    intent = new Intent(context, IrsaliyeAlisDuzenleme.class);
                    context.startActivity(intent);
                }
                //Fatura Satış
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951845) {
                    // Like the other CariListe entries, only the ISLEMTURU value differs, here
                    // CARIYENIFATURASATIS.
                    intent = new Intent(context, CariListe.class);
                    intent.putExtra("ISLEMTURU","CARIYENIFATURASATIS");
                    context.startActivity(intent);
                }
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951850) {
                    intent = new Intent(context, FaturaSatisDuzenleme.class);
                    context.startActivity(intent);
                }
                //Fatura Alış
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951835) {
                    intent = new Intent(context, CariListe.class);
                    intent.putExtra("ISLEMTURU","CARIYENIFATURAALIS");
                    context.startActivity(intent);
                }
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951840) {
                    intent = new Intent(context, FaturaAlisDuzenleme.class);
                    context.startActivity(intent);
                }
                // Another id above the int range, so it is written as a long literal.
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 5716320021L) {
                    intent = new Intent(context, FaturaOffLineGonderme.class);
                    context.startActivity(intent);
                }
                //Fatura
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1806951855) {
                    intent = new Intent(context, FaturaStokSatisRaporu.class);
                    context.startActivity(intent);
                }

                //Tahsilat
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1905832781) {
                    // Starts a new collection by first picking a customer in CariListe with
                    // CARIYENITAHSILAT.
                    intent = new Intent(context, CariListe.class);
                    intent.putExtra("ISLEMTURU","CARIYENITAHSILAT");
                    context.startActivity(intent);
                }
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1905832789) {
                    intent = new Intent(context, TahsilatCariDuzenleme.class);
                    context.startActivity(intent);
                }
                // Long literal again, since 5716320031 does not fit in an int.
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 5716320031L) {
                    intent = new Intent(context, TahsilatMerkezGonderme.class);
                    context.startActivity(intent);
                }
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1905832795) {
                    intent = new Intent(context, TahsilatRaporu.class);
                    context.startActivity(intent);
                }

                //Stok
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1834751443) {
                    intent = new Intent(context, StokBilgi.class);
                    context.startActivity(intent);
                }
                // This is the only entry that sends ISLEMTURU to a screen other than CariListe;
                // StokSayimFis receives YENISTOKSAYIM.
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1834751444) {
                    intent = new Intent(context, StokSayimFis.class);
                    intent.putExtra("ISLEMTURU","YENISTOKSAYIM");
                    context.startActivity(intent);
                }
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1834751448) {
                    intent = new Intent(context, StokSayimDuzenleme.class);
                    context.startActivity(intent);
                }
                // Although in the stock group, this entry first opens the customer list, using
                // CARIYENISTOKDEGISIM.
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1905833637) {
                    intent = new Intent(context, CariListe.class);
                    intent.putExtra("ISLEMTURU","CARIYENISTOKDEGISIM");
                    context.startActivity(intent);
                }
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 1905833642) {
                    intent = new Intent(context, StokDegisimDuzenleme.class);
                    context.startActivity(intent);
                }
                // Long literal, as 5716320041 is beyond the int range.
                if (ListMenuAltGrup.get(ListMenuAnaGrup.get(groupPosition)).get(childPosition).MenuDetayId == 5716320041L) {
                    intent = new Intent(context, StokMerkezGonderme.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Reports every child row as selectable to the list.
        return true;
    }
}
