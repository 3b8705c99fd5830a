package com.elmeto.axonfpid_pro_a;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Activity that reads the receipt header from the device into either the edit form or the
 * read-only table. It also handles navigation drawer selections.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Connection state tested before and after InitComm in LeggiIntestazione.
     */
    private boolean ConnessioneOK;
    /**
     * True once the header has been read into the edit form. It gates onClickinviaint.
     */
    private Boolean LettoIntestazione;
    /**
     * Last full device response. LeggiIntestazione parses it from index 9 onward.
     */
    private String RispostaCompleta;

    // Reads the header lines from the device and fills either the header input fields (modo 1)
    // or the header table rows.
    private void LeggiIntestazione(Integer modo) {
        // All eight rows are cleared before the request. This way rows the device does not return,
        // and every row when the connection or command fails, show as empty rather than keeping
        // old values.
        if (modo==1) {
            ((TextInputEditText) findViewById(R.id.inte1)).setText("");
            ((TextInputEditText) findViewById(R.id.inte2)).setText("");
            ((TextInputEditText) findViewById(R.id.inte3)).setText("");
            ((TextInputEditText) findViewById(R.id.inte4)).setText("");
            ((TextInputEditText) findViewById(R.id.inte5)).setText("");
            ((TextInputEditText) findViewById(R.id.inte6)).setText("");
            ((TextInputEditText) findViewById(R.id.inte7)).setText("");
            ((TextInputEditText) findViewById(R.id.inte8)).setText("");
            ((Spinner) findViewById(R.id.spinnera1)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb1)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera2)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb2)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera3)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb3)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera4)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb4)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera5)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb5)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera6)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb6)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera7)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb7)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera8)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb8)).setSelection(0);
        } else {
            ((TextView) findViewById(R.id.txt_table_riga21)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga21a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga21b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga22)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga22a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga22b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga23)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga23a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga23b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga24)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga24a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga24b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga25)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga25a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga25b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga26)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga26a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga26b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga27)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga27a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga27b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga28)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga28a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga28b)).setText("");
        }
        // One connection attempt is made when not connected. The flag is tested again afterwards,
        // so nothing is read if it is still false.
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // RispostaCompleta is parsed only when the "O/" command reports success.
            if (InviaComando("O/", true)) {
                // The first 9 characters of the response are skipped and the rest is split on "/".
                // What remains alternates text and style fields, so header row k (1 to 8) takes
                // Rigo[2k-2] and Rigo[2k-1]. A response shorter than 9 characters throws
                // StringIndexOutOfBoundsException. String.split drops trailing empty fields, which
                // lowers Rigo.length.
                String[] Rigo = (RispostaCompleta.substring(9)).split("/");
                // A row is read only when at least one field follows its style field. Here that
                // means Rigo.length of 3 or more, so "TESTO/0" alone (length 2) leaves row 1
                // blank. Each later block raises the bound by 2.
                if (Rigo.length - 1 > 1) {
                    String Testo = Rigo[0];
                    String Stringa = Rigo[1];
                    int Carat = Testo.length();
                    // An empty text field, from "//" in the response, skips the row and leaves it
                    // cleared. It still uses up its two positions, so later rows do not shift up.
                    if (Carat > 0) {
                        // The device style code is 0-based and the spinner/label code is 1-based,
                        // so 0 maps to 1 ("normale"). Position 0 stays the cleared state. A
                        // non-numeric style field throws NumberFormatException and stops all later
                        // rows.
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        // Alignment comes from the spaces around the text. With no leading space
                        // it is 1 (sinistra). With a leading space and a trailing space it is 3
                        // (centrato). With a leading space only it is 2 (destra). For example "AB
                        // " gives 1, "  AB" gives 2 and "  AB  " gives 3.
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.endsWith(" ")) Allin = 3;
                        else Allin = 2;
                        // In modo 1 the raw text keeps its padding, because the padding carries
                        // the alignment. The spinners receive the 1-based alignment and style
                        // positions.
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte1)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera1)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb1)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga21)).setText(Testo);
                            // One TextView variable is reused: first for the alignment cell, then
                            // for the style cell of the same row.
                            TextView Lettura=(TextView) findViewById(R.id.txt_table_riga21a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=(TextView) findViewById(R.id.txt_table_riga21b);
                            // Styles above 5 have no label, so the style cell stays empty from the
                            // clearing step.
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                // Row 2 follows the same rules as row 1. Testing the last character is the same as
                // endsWith(" ") in row 1.
                if (Rigo.length - 1 > 3) {
                    String Testo = Rigo[2];
                    String Stringa = Rigo[3];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte2)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera2)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb2)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga22)).setText(Testo);
                            TextView Lettura=(TextView) findViewById(R.id.txt_table_riga22a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=(TextView) findViewById(R.id.txt_table_riga22b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 5) {
                    String Testo = Rigo[4];
                    String Stringa = Rigo[5];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte3)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera3)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb3)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga23)).setText(Testo);
                            TextView Lettura=(TextView) findViewById(R.id.txt_table_riga23a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=(TextView) findViewById(R.id.txt_table_riga23b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 7) {
                    String Testo = Rigo[6];
                    String Stringa = Rigo[7];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte4)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera4)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb4)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga24)).setText(Testo);
                            TextView Lettura=(TextView) findViewById(R.id.txt_table_riga24a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=(TextView) findViewById(R.id.txt_table_riga24b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 9) {
                    String Testo = Rigo[8];
                    String Stringa = Rigo[9];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte5)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera5)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb5)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga25)).setText(Testo);
                            TextView Lettura=(TextView) findViewById(R.id.txt_table_riga25a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=(TextView) findViewById(R.id.txt_table_riga25b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 11) {
                    String Testo = Rigo[10];
                    String Stringa = Rigo[11];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte6)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera6)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb6)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga26)).setText(Testo);
                            TextView Lettura=(TextView) findViewById(R.id.txt_table_riga26a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=(TextView) findViewById(R.id.txt_table_riga26b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 13) {
                    String Testo = Rigo[12];
                    String Stringa = Rigo[13];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte7)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera7)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb7)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga27)).setText(Testo);
                            TextView Lettura=(TextView) findViewById(R.id.txt_table_riga27a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=(TextView) findViewById(R.id.txt_table_riga27b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                // Row 8 is the last one read. Fields past Rigo[15] are ignored, so the device can
                // return at most eight usable rows here.
                if (Rigo.length - 1 > 15) {
                    String Testo = Rigo[14];
                    String Stringa = Rigo[15];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte8)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera8)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb8)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga28)).setText(Testo);
                            TextView Lettura=(TextView) findViewById(R.id.txt_table_riga28a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=(TextView) findViewById(R.id.txt_table_riga28b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                // Reading is marked as done only in input-field mode and only after the command
                // succeeded. This holds even if no row was filled. Table mode never sets it.
                if (modo==1) LettoIntestazione=true;
            }
        }
    }

    public void onClickinviaint(View view) {
        // The header can be sent only after a successful read in input-field mode. Otherwise the
        // user is asked to read it from the device first.
        if (LettoIntestazione) InviaIntestazione();
        else DaiMessaggio("Leggere prima dalla RT l'Intestazione!");
    }

}
