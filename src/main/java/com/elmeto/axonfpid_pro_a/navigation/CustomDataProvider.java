/*
 * Supplies the entries of a multi-level navigation menu: a fixed top level of two leaf items and
 * two expandable groups, plus the leaf children of each group. Callers check isExpandable on an
 * entry and, for groups, ask getSubItems for its children, which picks one of two fixed lists by
 * the group's level and name. Every list is built new on each call.
 */
package com.elmeto.axonfpid_pro_a.navigation;

import android.content.Context;

import com.elmeto.axonfpid_pro_a.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDataProvider {

    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;
    /**
     * A group whose stored level is already 3 or more gets null rather than a list, so callers
     * must handle null as well as an empty list.
     */
    private static final int MAX_LEVELS = LEVEL_3;
    private static List<BaseItem> mMenu = new ArrayList<BaseItem>();
    Context context;

    /**
     * Top-level entries carry icons, and the two GroupItems start at level 0, so getSubItems
     * treats their children as level 1.
     */
    public static List<BaseItem> getInitialItems() {
        List<BaseItem> data = new ArrayList<BaseItem>();

        data.add(new Item("Info RT", R.drawable.ic_info));
        data.add(new GroupItem("Configurazioni", R.drawable.ic_category));
        data.add(new GroupItem("Pannello Tecnico", R.drawable.ic_assignment));
        data.add(new Item("Esci", R.drawable.ic_logout));

        return data;
    }

    public static List<BaseItem> getSubItems(BaseItem item) {
        List<BaseItem> data = new ArrayList<BaseItem>();
        GroupItem parent = (GroupItem) item;
        // Children sit one level below their parent: a top-level group at level 0 yields level 1,
        // the only level that gets content.
        int level = parent.getLevel() + 1;
        String parentName = item.getName();

        if (item instanceof GroupItem) {
            if (parent.getLevel() >= MAX_LEVELS) {
                return null;
            }

            if (level == LEVEL_1) {

                // Matching ignores case, so "Configurazioni" gives the 14 configuration items and
                // "Pannello Tecnico" the 8 technical ones; any other name returns the empty list.
                switch (parentName.toUpperCase()){
                    case "CONFIGURAZIONI":
                        data = getListConfigurazioni();
                        break;

                    case "PANNELLO TECNICO":
                        data = getListTecnico();
                        break;

                }
            }

            return data;
        } else {
            throw new IllegalArgumentException("GroupItem required");
        }
    }

    /**
     * Only GroupItems expand; plain Items are leaves.
     */
    public static boolean isExpandable(BaseItem item) {
        return (item instanceof GroupItem) ? true : false;
    }

    private static List<BaseItem> getListConfigurazioni(){
        List<BaseItem> data = new ArrayList<BaseItem>();
        data.add(new Item("Intestazione"));
        data.add(new Item("Denominazione"));
        data.add(new Item("Codici Ateco"));
        data.add(new Item("Pie di Scontrino"));
        data.add(new Item("Ventilazione IVA"));
        data.add(new Item("Arrotondamento Centesimi"));
        data.add(new Item("Loghi"));
        data.add(new Item("Aliquote IVA"));
        data.add(new Item("Reparti"));
        data.add(new Item("Pagamenti"));
        data.add(new Item("Messaggi"));
        data.add(new Item("Parametri S"));
        data.add(new Item("Categorie"));
        data.add(new Item("Terminali POS"));
        return data;
    }

    private static List<BaseItem> getListTecnico(){
        List<BaseItem> data = new ArrayList<BaseItem>();
        data.add(new Item("Invia Comandi SF20"));
        data.add(new Item("Gestisci Cloud Sync"));
        data.add(new Item("Endpoint TX Corrispettivi"));
        data.add(new Item("Allinea Data RT"));
        data.add(new Item("Invia Chiusura"));
        data.add(new Item("Leggi Configurazione RT"));
        data.add(new Item("Invia Configurazione RT"));
        data.add(new Item("Cambia Password Tecnico"));
        return data;
    }


}
