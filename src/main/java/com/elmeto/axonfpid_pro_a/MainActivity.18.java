package com.elmeto.axonfpid_pro_a;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.elmeto.axonfpid_pro_a.navigation.BaseItem;
import com.elmeto.axonfpid_pro_a.navigation.CustomDataProvider;
import com.google.android.material.navigation.NavigationView;
import java.util.List;

import pl.melraro.multilevellistview.ItemInfo;
import pl.melraro.multilevellistview.MultiLevelListAdapter;

/**
 * Activity that also acts as the navigation drawer's item listener. It holds the state used to
 * turn a printer reply code into a message and an action code, and the adapter for the multi-level
 * menu list.
 */
public class MainActivity extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener{


    /**
     * Input to SetDescrizioneErrore: the reply code as hexadecimal text, for example "1A". It must
     * be set before that method runs.
     */
    private String ReplyCode;
    /**
     * Output of SetDescrizioneErrore. Every path through the switch, including default, assigns it
     * a message.
     */
    private String DescrizioneErrore;
    /**
     * Output of SetDescrizioneErrore. It is 2 unless the reply code's case assigns 1, 4 or 9.
     */
    private int ActionCode;


    // Maps the hexadecimal reply code to an error description and an action code.
    private void SetDescrizioneErrore(){

        // Every branch of the switch, default included, overwrites this. The reset keeps the field
        // from holding a previous message if the parse below throws.
        DescrizioneErrore= "";
        // This reset is required, because most cases never touch ActionCode. Without it, a reply
        // that maps to the default would keep the 1, 4 or 9 left by an earlier call.
        ActionCode=2;
        // Parsed as base 16, so "1A" and "1a" both give 26 and match case 0x1A. A null, empty or
        // non-hex string throws NumberFormatException before either output is updated past the
        // reset. So does a value too large for an int. A leading sign is accepted, so "-1" parses
        // and falls to default.
        switch (Integer.parseInt(ReplyCode, 16)) {
            case (0x01):
                DescrizioneErrore= "Campi del comando insufficienti";
                break;
            case (0x02):
                DescrizioneErrore= "Presente campo comando in eccesso o troppo lungo";
                break;
            case (0x03):
                DescrizioneErrore= "Campo del comando troppo corto";
                break;
            // 0x04 and 0x05 produce the same message and both keep ActionCode 2.
            case (0x04):
                DescrizioneErrore= "Controllare i campi del comando";
                break;
            case (0x05):
                DescrizioneErrore= "Controllare i campi del comando";
                break;
            case (0x06):
                DescrizioneErrore= "Comando non supportato";
                break;
            case (0x07):
                DescrizioneErrore= "Il PLU non esiste";
                break;
            case (0x08):
                DescrizioneErrore= "Il reparto non esiste";
                break;
            // 0x09 and 0x17 share this exact text, and 0x1E and 0x1F do as well. Changing one
            // wording does not change its twin.
            case (0x09):
                DescrizioneErrore= "Aliquota IVA errata, controllare corrispondenza IVA-Reparto";
                break;
            case (0x0A):
                DescrizioneErrore= "Numero operatore inesistente";
                break;
            case (0x0B):
                DescrizioneErrore= "Password operatore errata";
                break;
            case (0x0C):
                DescrizioneErrore= "Pagamento inesistente";
                break;
            case (0x0D):
                DescrizioneErrore= "Il record fiscale richiesto non esiste";
                break;
            case (0x0E):
                DescrizioneErrore= "Il tipo di record fiscale richiesto non esiste";
                break;
            case (0x0F):
                DescrizioneErrore= "Tipo di stampa errata";
                break;
            case (0x10):
                DescrizioneErrore= "Giornata aperta, effettuare azzeramento Z";
                break;
            case (0x11):
                DescrizioneErrore= "Rimuovere prima i jumper";
                break;
            case (0x12):
                DescrizioneErrore= "Data-Ora errata";
                break;
            case (0x13):
                DescrizioneErrore= "Impossibile effettuare vendite";
                break;
            case (0x14):
                DescrizioneErrore= "Documento fiscale aperto, chiudere documento";
                break;
            case (0x15):
                DescrizioneErrore= "Pagamento non valido";
                break;
            case (0x16):
                DescrizioneErrore= "Entrate - Prelievi in corso";
                break;
            case (0x17):
                DescrizioneErrore= "Aliquota IVA errata, controllare corrispondenza IVA-Reparto";
                break;
            case (0x18):
                DescrizioneErrore= "Errore prezzo";
                break;
            case (0x19):
                DescrizioneErrore= "Protocollo ONLINE attivo";
                break;
            case (0x1A):
                DescrizioneErrore= "Stampante Busy, reinviare il comando";
                // This is the only case that sets ActionCode to 1. It is reserved for the busy
                // reply, where the text asks for the command to be sent again.
                ActionCode=1;
                break;
            case (0x1B):
                DescrizioneErrore= "Operazione di vendita non valida";
                break;
            case (0x1C):
                DescrizioneErrore= "Sconto - Aumento non valido";
                break;
            case (0x1D):
                DescrizioneErrore= "Raggiunto limite massimo programmazioni intestazioni documento";
                // ActionCode 9 is set by every message marked "necessario intervento tecnico" in
                // this switch. It is also set for 0x1D and 0x34, which carry no such mark.
                ActionCode=9;
                break;
            case (0x1E):
                DescrizioneErrore= "Un report utente risulta aperto";
                break;
            case (0x1F):
                DescrizioneErrore= "Un report utente risulta aperto";
                break;
            case (0x20):
                DescrizioneErrore= "La memoria fiscale non ha transazioni";
                break;
            case (0x21):
                DescrizioneErrore= "Numero Sconto-Aumento non valido";
                break;
            case (0x22):
                DescrizioneErrore= "Raggiunto limite massimo PLU registrabili";
                break;
            case (0x23):
                DescrizioneErrore= "Errore nell'invio dei dati BMP";
                break;
            case (0x24):
                DescrizioneErrore= "Il numero di indice del BMP non esiste";
                break;
            case (0x25):
                DescrizioneErrore= "Numero categoria inesistente";
                break;
            case (0x26):
                DescrizioneErrore= "Indice ID della stampante errato";
                break;
            case (0x27):
                DescrizioneErrore= "Tipo di stampa errato";
                break;
            case (0x28):
                DescrizioneErrore= "Indice ID unita errato";
                break;
            case (0x29):
                DescrizioneErrore= "Impossibile effettuare ulteriori vendite";
                break;
            case (0x2A):
                DescrizioneErrore= "Errore tastiera - Tastiera scollegata (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x2B):
                DescrizioneErrore= "Problema batteria tampone (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x2C):
                DescrizioneErrore= "Carta finita";
                // Paper out, and the paper door open at 0x33, set ActionCode 4. So do several
                // "already running" or connectivity replies further down.
                ActionCode=4;
                break;
            case (0x2D):
                DescrizioneErrore= "Errore taglierina (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x2E):
                DescrizioneErrore= "Stampante scollegata (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x2F):
                DescrizioneErrore= "Stampante surriscaldata (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x30):
                DescrizioneErrore= "Memoria fiscale scollegata (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x31):
                DescrizioneErrore= "Fatal error (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x32):
                DescrizioneErrore= "Jumper ancora inseriti. Rimuovere jumper (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x33):
                DescrizioneErrore= "Sportello rotolo carta aperto";
                ActionCode=4;
                break;
            case (0x34):
                DescrizioneErrore= "Raggiunto limite massimo aliquote IVA programmabili";
                ActionCode=9;
                break;
            case (0x35):
                DescrizioneErrore= "Nessun altra linea";
                break;
            case (0x36):
                DescrizioneErrore= "RT nel menu - premere CL su tastiera";
                break;
            case (0x37):
                DescrizioneErrore= "Nessun Ticket di sconto";
                break;
            case (0x38):
                DescrizioneErrore= "Non supportato";
                break;
            case (0x39):
                DescrizioneErrore= "Accesso non consentito per attuale operatore";
                break;
            case (0x3A):
                DescrizioneErrore= "Baud Rate errato";
                break;
            case (0x3B):
                DescrizioneErrore= "PLU non attivo";
                break;
            case (0x3C):
                DescrizioneErrore= "Memoria Fiscale esaurita (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x3D):
                DescrizioneErrore= "Valore troppo grande";
                break;
            case (0x3E):
                DescrizioneErrore= "Parametro di somma o eliminazione non valido";
                break;
            case (0x3F):
                DescrizioneErrore= "Dipartimento - Reparto non attivo";
                break;
            case (0x40):
                DescrizioneErrore= "Impossibile aprire il cassetto";
                break;
            case (0x41):
                DescrizioneErrore= "Nessuna ricevuta aperta";
                break;
            case (0x42):
                DescrizioneErrore= "Errore nei report SD";
                break;
            case (0x43):
                DescrizioneErrore= "Limite di sconto o markup superato";
                break;
            case (0x44):
                DescrizioneErrore= "Zero sconto o markup";
                break;
            case (0x45):
                DescrizioneErrore= "Descrizione vuota";
                break;
            case (0x46):
                DescrizioneErrore= "Codice chiave errato";
                break;
            case (0x47):
                DescrizioneErrore= "Errore in indice del Cliente";
                break;
            case (0x48):
                DescrizioneErrore= "Codice Cliente errato";
                break;
            case (0x49):
                DescrizioneErrore= "Bonus fuori limite";
                break;
            case (0x4A):
                DescrizioneErrore= "Indice di link promozione errata";
                break;
            case (0x4B):
                DescrizioneErrore= "Parola non ammessa (TOTALE)";
                break;
            case (0x4C):
                DescrizioneErrore= "Errore nei dati del codice a barre";
                break;
            case (0x4D):
                DescrizioneErrore= "Modifica non consentita per il tipo di pagamento";
                break;
            case (0x4E):
                DescrizioneErrore= "Inserire importo del pagamento";
                break;
            case (0x4F):
                DescrizioneErrore= "Stesse righe di intestazione";
                break;
            case (0x50):
                DescrizioneErrore= "Nel messaggio di errore";
                break;
            case (0x51):
                DescrizioneErrore= "Dati SD non trovati";
                break;
            case (0x52):
                DescrizioneErrore= "Non ci sono altri dati da leggere da SD";
                break;
            case (0x53):
                DescrizioneErrore= "Impostare il limite per leggere i dati SD";
                break;
            case (0x54):
                DescrizioneErrore= "Totale scontrino negativo";
                break;
            case (0x55):
                DescrizioneErrore= "Importo di vendita della ricevuta superato";
                break;
            case (0x56):
                DescrizioneErrore= "Importo delle vendite giornaliere superato";
                break;
            case (0x57):
                DescrizioneErrore= "SD piena (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x58):
                DescrizioneErrore= "SD vecchia (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x59):
                DescrizioneErrore= "Fuori limite SD (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x5A):
                DescrizioneErrore= "Problema su Comm. fiscale (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x5B):
                DescrizioneErrore= "Al momento impossibile inviare e-mail";
                ActionCode=4;
                break;
            case (0x5C):
                DescrizioneErrore= "Un report EJ gia in esecuzione";
                ActionCode=4;
                break;
            case (0x5D):
                DescrizioneErrore= "Un report di Memoria Fiscale gia in esecuzione";
                ActionCode=4;
                break;
            case (0x5E):
                DescrizioneErrore= "Scontrino gia aperto da tastiera";
                ActionCode=4;
                break;
            case (0x5F):
                DescrizioneErrore= "In trasferimento Electronic Journal";
                ActionCode=4;
                break;
            case (0x60):
                DescrizioneErrore= "Non è possibile trasferire pagamento";
                break;
            case (0x61):
                DescrizioneErrore= "Display Disconnesso";
                ActionCode=4;
                break;
            case (0x62):
                DescrizioneErrore= "Disconnessione DGFE";
                ActionCode=4;
                break;
            case (0x63):
                DescrizioneErrore= "Errore Batteria";
                ActionCode=4;
                break;
            case (0x64):
                DescrizioneErrore= "Totale documento a zero";
                break;
            case (0x65):
                DescrizioneErrore= "In esecuzione comando FTP";
                ActionCode=4;
                break;
            case (0x66):
                DescrizioneErrore= "Tipo di pagamento del credito";
                break;
            case (0x67):
                DescrizioneErrore= "Errore indice Bonus - Numero Fattura non valido";
                break;
            // From 0x67 through 0x78, several descriptions join alternatives with " - ". Parts of
            // the same wording reappear as single messages at 0x79–0x80 and at 0x96–0xAF.
            case (0x68):
                DescrizioneErrore= "Nessun altro Cliente - Numero massimo Fattura";
                break;
            case (0x69):
                DescrizioneErrore= "Cliente in black list - Testo Fattura errato";
                break;
            case (0x6A):
                DescrizioneErrore= "Seleziona prima il Cliente - Ethernet disattivo";
                break;
            case (0x6B):
                DescrizioneErrore= "Credito non consentito per Cliente - ECR in trasferimento";
                break;
            case (0x6C):
                DescrizioneErrore= "Limite credito cliente superato - Impossibile aprire Annullo";
                break;
            case (0x6D):
                DescrizioneErrore= "Numero Fattura non valido - Impossibile aprire Reso Merce";
                break;
            case (0x6E):
                // This shares "ECR disattivato" with 0xA5 but keeps the default ActionCode 2,
                // while 0xA5 sets 9. Matching text does not imply a matching action code.
                DescrizioneErrore= "Numero massimo Fattura - ECR disattivato";
                break;
            case (0x6F):
                DescrizioneErrore= "In batch aggiornamento cliente - Certificato scaduto (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x70):
                DescrizioneErrore= "Massimo totale giornaliero - RT in Periodo Inattivo";
                ActionCode=4;
                break;
            case (0x71):
                DescrizioneErrore= "Testo Fattura errato - S.N. errato - Codice abilitazione RT errato";
                ActionCode=4;
                break;
            case (0x72):
                DescrizioneErrore= "Ethernet disattivo - Già Reso Merce o Annullato - S.N errato";
                break;
            case (0x73):
                DescrizioneErrore= "ECR in trasferimento - Scontrino non presente x Reso o Annullo - Già Reso Merce o Annullato";
                break;
            case (0x74):
                DescrizioneErrore= "Impossibile aprire Annullo - Totale Reso super il max - Scontrino non presente x Reso o Annullo";
                break;
            case (0x75):
                DescrizioneErrore= "Impossibile aprire Reso - Reso o Annullo importo errato - Totale Reso super il max";
                break;
            case (0x76):
                DescrizioneErrore= "ECR disattivato - DFGE non accessibile x Reso o Annullo - Reso o Annullo importo errato";
                break;
            case (0x77):
                DescrizioneErrore= "Certificato dispositivo scaduto - Data scontrino non OK x Reso o Annullo - DFGE non accessibile x Reso o Annullo";
                break;
            case (0x78):
                DescrizioneErrore= "RT in Periodo Inattivo - Codice non riconosciuto - Data scontrino non OK x Reso o Annullo";
                break;
            case (0x79):
                // 0x79–0x80 repeat the texts of 0xA8–0xAF. The action codes line up too: 0x79/0xA8
                // and 0x7A/0xA9 set 4, and the rest keep 2.
                DescrizioneErrore= "Codice errato per abilitare la funzionalita RT";
                ActionCode=4;
                break;
            case (0x7A):
                DescrizioneErrore= "Serial Number errato";
                ActionCode=4;
                break;
            case (0x7B):
                DescrizioneErrore= "Scontrino gia in Reso Merce o gia Annullato";
                break;
            case (0x7C):
                DescrizioneErrore= "Scontrino non presente per Reso Merce o Annullo";
                break;
            case (0x7D):
                DescrizioneErrore= "Il totale Reso Merce supera il max consentito";
                break;
            case (0x7E):
                DescrizioneErrore= "Reso Merce o Annullo importo errato";
                break;
            case (0x7F):
                DescrizioneErrore= "File Indice DFGE non accessibile per Reso Merce o Annullo";
                break;
            case (0x80):
                DescrizioneErrore= "Data non valida scontrino richiesto (num. Z o num. scontrino o data)";
                break;
            // Codes 0x81 through 0x95 have no case of their own and reach default. So does
            // anything above 0xAF.
            case (0x96):
                DescrizioneErrore= "Errore Numero di Indice del Bonus";
                break;
            case (0x97):
                DescrizioneErrore= "Nessun altro Cliente";
                break;
            case (0x98):
                DescrizioneErrore= "Cliente in black list";
                break;
            case (0x99):
                DescrizioneErrore= "Selezionare prima il Cliente";
                break;
            case (0x9A):
                DescrizioneErrore= "Credito non consentito per il Cliente selezionato";
                break;
            case (0x9B):
                DescrizioneErrore= "Limite di credito del cliente superato";
                break;
            case (0x9C):
                DescrizioneErrore= "Numero di Fattura non valido";
                break;
            case (0x9D):
                DescrizioneErrore= "Numero massimo Fattura";
                break;
            case (0x9E):
                DescrizioneErrore= "In batch procedura aggiornamento cliente";
                break;
            case (0x9F):
                DescrizioneErrore= "Massimo totale giornaliero";
                break;
            case (0xA0):
                DescrizioneErrore= "Testo Fattura errato";
                break;
            case (0xA1):
                DescrizioneErrore= "Ethernet disattivo";
                break;
            case (0xA2):
                DescrizioneErrore= "ECR in modalita trasferimento";
                break;
            case (0xA3):
                DescrizioneErrore= "Impossibile aprire Annullamento";
                break;
            case (0xA4):
                DescrizioneErrore= "Impossibile aprire Reso Merce";
                break;
            case (0xA5):
                DescrizioneErrore= "ECR disattivato (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0xA6):
                DescrizioneErrore= "CERTIFICATO DISPOSITIVO scaduto (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0xA7):
                DescrizioneErrore= "Risposta stato RT PERIODO INATTIVO";
                ActionCode=4;
                break;
            case (0xA8):
                DescrizioneErrore= "Codice errato per abilitare la funzionalita RT";
                ActionCode=4;
                break;
            case (0xA9):
                DescrizioneErrore= "Serial Number errato";
                ActionCode=4;
                break;
            case (0xAA):
                DescrizioneErrore= "Scontrino gia in Reso Merce o gia Annullato";
                break;
            case (0xAB):
                DescrizioneErrore= "Scontrino non presente per Reso Merce o Annullo";
                break;
            case (0xAC):
                DescrizioneErrore= "Il totale Reso Merce supera il max consentito";
                break;
            case (0xAD):
                DescrizioneErrore= "Reso Merce o Annullo importo errato";
                break;
            case (0xAE):
                DescrizioneErrore= "File Indice DFGE non accessibile per Reso Merce o Annullo";
                break;
            case (0xAF):
                DescrizioneErrore= "Data non valida scontrino richiesto (num. Z o num. scontrino o data)";
                break;
            // This catches any parsed value not listed above, negative numbers included.
            // ActionCode stays at the 2 set before the switch.
            default:
                DescrizioneErrore= "Codice errore non riconosciuto";
                break;
        }
    }

    
    /**
     * Adapter for the multi-level list. It expects every item to be a BaseItem and delegates the
     * tree structure to CustomDataProvider.
     */
    private class ListAdapter extends MultiLevelListAdapter {

        /**
         * Returns the children of an item. Any object that is not a BaseItem throws
         * ClassCastException here.
         */
        @Override
        public List<?> getSubObjects(Object object) {

            return CustomDataProvider.getSubItems((BaseItem) object);
        }

        /**
         * Decides whether an item gets an expand arrow and can be opened. This must agree with
         * getSubObjects for the same item.
         */
        @Override
        public boolean isExpandable(Object object) {
            return CustomDataProvider.isExpandable((BaseItem) object);
        }

        /**
         * Builds or reuses the row view for one item. Rows are recycled, so every visible property
         * is set on each call, not just when the row is inflated.
         */
        @Override
        public View getViewForObject(Object object, View convertView, ItemInfo itemInfo) {

            ViewHolder viewHolder;
            // A null convertView means no recycled row is available. Only then is the layout
            // inflated and its child views looked up.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflating with a null parent means any layout parameters on the root of
                // data_item are ignored. The list sizes the row itself.
                convertView = inflater.inflate(R.layout.data_item, null);

                viewHolder.nameView = convertView.findViewById(R.id.dataItemName);
                viewHolder.arrowView = convertView.findViewById(R.id.dataItemArrow);
                viewHolder.icon = convertView.findViewById(R.id.di_image);

                // The holder is stored on the row itself. A recycled row can then skip the
                // findViewById lookups in the else branch.
                convertView.setTag(viewHolder);
            } else {
                // This cast relies on every recycled row having come through the branch above,
                // which is the only place a tag is set.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(((BaseItem) object).getName());
            if (itemInfo.isExpandable()) {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                // A down arrow shows an expanded item and a right arrow a collapsed one. The image
                // is set on every bind, because a recycled row may carry the other state.
                viewHolder.arrowView.setImageResource(itemInfo.isExpanded() ? R.drawable.bottomarrow : R.drawable.rightarrow);
            } else {
                // GONE is needed rather than leaving the arrow as is. A row recycled from an
                // expandable item would otherwise still show its arrow.
                viewHolder.arrowView.setVisibility(View.GONE);
            }
            // Always reset, because a recycled row still shows the icon of the item it displayed
            // before. getIcon must return a valid drawable resource id.
            viewHolder.icon.setImageResource(((BaseItem) object).getIcon());
            return convertView;
        }

        /**
         * Caches a row's child views. One instance is attached to each inflated row through its
         * tag.
         */
        private class ViewHolder {

            TextView nameView;
            ImageView arrowView;
            ImageView icon;
        }
    }
}
