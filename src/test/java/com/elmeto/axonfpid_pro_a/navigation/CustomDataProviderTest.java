/*
 * Checks the drawer menu tree built by CustomDataProvider's static methods: the four top items and
 * their icons, which items expand, the entries of the two groups in order, and how getSubItems
 * answers for a group's level and for a leaf. The names helper turns item lists into lists of
 * names, so a whole menu is compared in one assert.
 */
package com.elmeto.axonfpid_pro_a.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmeto.axonfpid_pro_a.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The drawer menu's tree, as MainActivity's adapter asks for it. */
public class CustomDataProviderTest {

    /**
     * Keeps the items' order, so the comparisons below also check menu order.
     */
    private static List<String> names(List<BaseItem> items) {
        List<String> names = new ArrayList<>();
        for (BaseItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void topItemsGroupsAndTheirEntries() {
        List<BaseItem> top = CustomDataProvider.getInitialItems();
        assertEquals(Arrays.asList("Info RT", "Configurazioni", "Pannello Tecnico", "Esci"), names(top));
        assertEquals(R.drawable.ic_info, top.get(0).getIcon());
        assertEquals(R.drawable.ic_logout, top.get(3).getIcon());

        // only the two groups expand
        assertFalse(CustomDataProvider.isExpandable(top.get(0)));
        assertTrue(CustomDataProvider.isExpandable(top.get(1)));
        assertTrue(CustomDataProvider.isExpandable(top.get(2)));
        assertFalse(CustomDataProvider.isExpandable(top.get(3)));

        List<BaseItem> configurazioni = CustomDataProvider.getSubItems(top.get(1));
        assertEquals(Arrays.asList("Intestazione", "Denominazione", "Codici Ateco", "Pie di Scontrino",
                "Ventilazione IVA", "Arrotondamento Centesimi", "Loghi", "Aliquote IVA", "Reparti",
                "Pagamenti", "Messaggi", "Parametri S", "Categorie", "Terminali POS"), names(configurazioni));
        List<BaseItem> tecnico = CustomDataProvider.getSubItems(top.get(2));
        assertEquals(Arrays.asList("Invia Comandi SF20", "Gestisci Cloud Sync", "Endpoint TX Corrispettivi",
                "Allinea Data RT", "Invia Chiusura", "Leggi Configurazione RT", "Invia Configurazione RT",
                "Cambia Password Tecnico"), names(tecnico));
        // Configuration entries are leaves and carry no icon, shown as 0.
        for (BaseItem entry : configurazioni) {
            assertFalse(CustomDataProvider.isExpandable(entry));
            assertEquals(0, entry.getIcon());
        }
    }

    @Test
    public void groupsDeeperThanThreeLevelsHaveNoEntries() {
        GroupItem deep = new GroupItem("Configurazioni");
        // At level 3 the provider gives null rather than a list; at level 1 a group named
        // Configurazioni still gets an empty list, so its entries depend on the level and not only
        // on the name.
        deep.setLevel(3);
        assertEquals(null, CustomDataProvider.getSubItems(deep));
        deep.setLevel(1);
        assertTrue(CustomDataProvider.getSubItems(deep).isEmpty());
    }

    /**
     * getSubItems treats its argument as a group, so a plain Item throws.
     */
    @Test(expected = ClassCastException.class)
    public void aLeafHasNoSubItems() {
        CustomDataProvider.getSubItems(new Item("Info RT"));
    }
}
