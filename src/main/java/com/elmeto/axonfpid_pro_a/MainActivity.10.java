package com.elmeto.axonfpid_pro_a;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Activity that also receives navigation drawer selections. The four parallel arrays hold one
 * entry per row, and index i of each array belongs to the same row. VisualizzaReparti reads
 * entries 0 to 59 of all four arrays.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    // Dichiarazioni globali
    private String[] aRepNum, aRepDesc, aRepIva, aRepTipo;

    /**
     * Copies the first 60 entries of the four arrays into 60 fixed rows of TextViews, where row n
     * shows index n-1. All four arrays must be non-null and have at least 60 elements, or the loop
     * throws when it reaches the missing index. Entries past index 59 are never shown. The current
     * content view must contain all 240 row ids. If one is missing, findViewById returns null and
     * setText throws NullPointerException. Rows before the failing one keep their new text and
     * later rows keep their old text. The method touches views, so it must run on the main thread.
     */
    private void VisualizzaReparti() {

        // Only number, description and rate are staged in locals. The type is read inside each
        // case with a constant index, so case n must read aRepTipo[n-1] to stay aligned with the
        // other three columns.
        String Num, Desc, Iva;
        // The bound 60 must match both the number of cases and the number of rows in the layout.
        // With a higher bound, the extra indices match no case and are skipped without error. With
        // a lower bound, the higher rows keep whatever text they showed before.
        for (int i=0; i<60; i++) {
            // A null entry reaches setText unchanged, and a TextView shows null as empty text.
            Num = aRepNum[i];
            Desc = aRepDesc[i];
            Iva = aRepIva[i];
            // Shifts the 0-based array index to the 1-based suffix of the view ids. For example, i
            // = 0 selects case 1 (txt_repnum1, aRepTipo[0]), and i = 59 selects case 60
            // (txt_repnum60, aRepTipo[59]). There is no default, so an index outside 0 to 59
            // writes to no view.
            switch (i+1) {
                // Each case writes the four columns of one row. The four writes do not depend on
                // each other, so their order within a case does not matter.
                case 1:
                    ((TextView) findViewById(R.id.txt_repnum1)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc1)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva1)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo1)).setText(aRepTipo[0]);
                    // Every break is required. Without it, execution falls into the next case. Row
                    // n+1 would then get this entry's number, description and rate next to the
                    // following entry's type, and the same would happen in each later case until a
                    // break.
                    break;
                case 2:
                    ((TextView) findViewById(R.id.txt_repnum2)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc2)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva2)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo2)).setText(aRepTipo[1]);
                    break;
                case 3:
                    ((TextView) findViewById(R.id.txt_repnum3)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc3)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva3)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo3)).setText(aRepTipo[2]);
                    break;
                case 4:
                    ((TextView) findViewById(R.id.txt_repnum4)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc4)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva4)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo4)).setText(aRepTipo[3]);
                    break;
                case 5:
                    ((TextView) findViewById(R.id.txt_repnum5)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc5)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva5)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo5)).setText(aRepTipo[4]);
                    break;
                case 6:
                    ((TextView) findViewById(R.id.txt_repnum6)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc6)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva6)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo6)).setText(aRepTipo[5]);
                    break;
                case 7:
                    ((TextView) findViewById(R.id.txt_repnum7)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc7)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva7)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo7)).setText(aRepTipo[6]);
                    break;
                case 8:
                    ((TextView) findViewById(R.id.txt_repnum8)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc8)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva8)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo8)).setText(aRepTipo[7]);
                    break;
                case 9:
                    ((TextView) findViewById(R.id.txt_repnum9)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc9)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva9)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo9)).setText(aRepTipo[8]);
                    break;
                case 10:
                    ((TextView) findViewById(R.id.txt_repnum10)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc10)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva10)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo10)).setText(aRepTipo[9]);
                    break;
                case 11:
                    ((TextView) findViewById(R.id.txt_repnum11)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc11)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva11)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo11)).setText(aRepTipo[10]);
                    break;
                case 12:
                    ((TextView) findViewById(R.id.txt_repnum12)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc12)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva12)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo12)).setText(aRepTipo[11]);
                    break;
                case 13:
                    ((TextView) findViewById(R.id.txt_repnum13)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc13)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva13)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo13)).setText(aRepTipo[12]);
                    break;
                case 14:
                    ((TextView) findViewById(R.id.txt_repnum14)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc14)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva14)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo14)).setText(aRepTipo[13]);
                    break;
                case 15:
                    ((TextView) findViewById(R.id.txt_repnum15)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc15)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva15)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo15)).setText(aRepTipo[14]);
                    break;
                case 16:
                    ((TextView) findViewById(R.id.txt_repnum16)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc16)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva16)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo16)).setText(aRepTipo[15]);
                    break;
                case 17:
                    ((TextView) findViewById(R.id.txt_repnum17)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc17)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva17)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo17)).setText(aRepTipo[16]);
                    break;
                case 18:
                    ((TextView) findViewById(R.id.txt_repnum18)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc18)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva18)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo18)).setText(aRepTipo[17]);
                    break;
                case 19:
                    ((TextView) findViewById(R.id.txt_repnum19)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc19)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva19)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo19)).setText(aRepTipo[18]);
                    break;
                case 20:
                    ((TextView) findViewById(R.id.txt_repnum20)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc20)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva20)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo20)).setText(aRepTipo[19]);
                    break;
                case 21:
                    ((TextView) findViewById(R.id.txt_repnum21)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc21)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva21)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo21)).setText(aRepTipo[20]);
                    break;
                case 22:
                    ((TextView) findViewById(R.id.txt_repnum22)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc22)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva22)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo22)).setText(aRepTipo[21]);
                    break;
                case 23:
                    ((TextView) findViewById(R.id.txt_repnum23)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc23)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva23)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo23)).setText(aRepTipo[22]);
                    break;
                case 24:
                    ((TextView) findViewById(R.id.txt_repnum24)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc24)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva24)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo24)).setText(aRepTipo[23]);
                    break;
                case 25:
                    ((TextView) findViewById(R.id.txt_repnum25)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc25)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva25)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo25)).setText(aRepTipo[24]);
                    break;
                case 26:
                    ((TextView) findViewById(R.id.txt_repnum26)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc26)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva26)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo26)).setText(aRepTipo[25]);
                    break;
                case 27:
                    ((TextView) findViewById(R.id.txt_repnum27)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc27)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva27)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo27)).setText(aRepTipo[26]);
                    break;
                case 28:
                    ((TextView) findViewById(R.id.txt_repnum28)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc28)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva28)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo28)).setText(aRepTipo[27]);
                    break;
                case 29:
                    ((TextView) findViewById(R.id.txt_repnum29)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc29)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva29)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo29)).setText(aRepTipo[28]);
                    break;
                case 30:
                    ((TextView) findViewById(R.id.txt_repnum30)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc30)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva30)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo30)).setText(aRepTipo[29]);
                    break;
                case 31:
                    ((TextView) findViewById(R.id.txt_repnum31)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc31)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva31)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo31)).setText(aRepTipo[30]);
                    break;
                case 32:
                    ((TextView) findViewById(R.id.txt_repnum32)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc32)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva32)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo32)).setText(aRepTipo[31]);
                    break;
                case 33:
                    ((TextView) findViewById(R.id.txt_repnum33)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc33)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva33)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo33)).setText(aRepTipo[32]);
                    break;
                case 34:
                    ((TextView) findViewById(R.id.txt_repnum34)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc34)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva34)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo34)).setText(aRepTipo[33]);
                    break;
                case 35:
                    ((TextView) findViewById(R.id.txt_repnum35)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc35)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva35)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo35)).setText(aRepTipo[34]);
                    break;
                case 36:
                    ((TextView) findViewById(R.id.txt_repnum36)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc36)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva36)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo36)).setText(aRepTipo[35]);
                    break;
                case 37:
                    ((TextView) findViewById(R.id.txt_repnum37)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc37)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva37)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo37)).setText(aRepTipo[36]);
                    break;
                case 38:
                    ((TextView) findViewById(R.id.txt_repnum38)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc38)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva38)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo38)).setText(aRepTipo[37]);
                    break;
                case 39:
                    ((TextView) findViewById(R.id.txt_repnum39)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc39)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva39)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo39)).setText(aRepTipo[38]);
                    break;
                case 40:
                    ((TextView) findViewById(R.id.txt_repnum40)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc40)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva40)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo40)).setText(aRepTipo[39]);
                    break;
                case 41:
                    ((TextView) findViewById(R.id.txt_repnum41)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc41)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva41)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo41)).setText(aRepTipo[40]);
                    break;
                case 42:
                    ((TextView) findViewById(R.id.txt_repnum42)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc42)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva42)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo42)).setText(aRepTipo[41]);
                    break;
                case 43:
                    ((TextView) findViewById(R.id.txt_repnum43)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc43)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva43)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo43)).setText(aRepTipo[42]);
                    break;
                case 44:
                    ((TextView) findViewById(R.id.txt_repnum44)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc44)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva44)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo44)).setText(aRepTipo[43]);
                    break;
                case 45:
                    ((TextView) findViewById(R.id.txt_repnum45)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc45)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva45)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo45)).setText(aRepTipo[44]);
                    break;
                case 46:
                    ((TextView) findViewById(R.id.txt_repnum46)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc46)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva46)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo46)).setText(aRepTipo[45]);
                    break;
                case 47:
                    ((TextView) findViewById(R.id.txt_repnum47)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc47)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva47)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo47)).setText(aRepTipo[46]);
                    break;
                case 48:
                    ((TextView) findViewById(R.id.txt_repnum48)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc48)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva48)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo48)).setText(aRepTipo[47]);
                    break;
                case 49:
                    ((TextView) findViewById(R.id.txt_repnum49)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc49)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva49)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo49)).setText(aRepTipo[48]);
                    break;
                case 50:
                    ((TextView) findViewById(R.id.txt_repnum50)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc50)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva50)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo50)).setText(aRepTipo[49]);
                    break;
                case 51:
                    ((TextView) findViewById(R.id.txt_repnum51)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc51)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva51)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo51)).setText(aRepTipo[50]);
                    break;
                case 52:
                    ((TextView) findViewById(R.id.txt_repnum52)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc52)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva52)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo52)).setText(aRepTipo[51]);
                    break;
                case 53:
                    ((TextView) findViewById(R.id.txt_repnum53)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc53)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva53)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo53)).setText(aRepTipo[52]);
                    break;
                case 54:
                    ((TextView) findViewById(R.id.txt_repnum54)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc54)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva54)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo54)).setText(aRepTipo[53]);
                    break;
                case 55:
                    ((TextView) findViewById(R.id.txt_repnum55)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc55)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva55)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo55)).setText(aRepTipo[54]);
                    break;
                case 56:
                    ((TextView) findViewById(R.id.txt_repnum56)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc56)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva56)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo56)).setText(aRepTipo[55]);
                    break;
                case 57:
                    ((TextView) findViewById(R.id.txt_repnum57)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc57)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva57)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo57)).setText(aRepTipo[56]);
                    break;
                case 58:
                    ((TextView) findViewById(R.id.txt_repnum58)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc58)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva58)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo58)).setText(aRepTipo[57]);
                    break;
                case 59:
                    ((TextView) findViewById(R.id.txt_repnum59)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc59)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva59)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo59)).setText(aRepTipo[58]);
                    break;
                // Last row. Index 59 is the highest read from any array, so 60 is the minimum
                // length each array must have.
                case 60:
                    ((TextView) findViewById(R.id.txt_repnum60)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc60)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva60)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo60)).setText(aRepTipo[59]);
                    break;
            }

        }

    }
}
