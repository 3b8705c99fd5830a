package com.elmeto.axonfpid_pro_a;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Activity holding a table of twelve VAT rows. Each row has a position text plus rate, nature and
 * code spinners. A read from the device must succeed before the table can be sent.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the full reply to the last command. It is read only after InviaComando returns true.
     */
    private String RispostaCompleta = "";

    private boolean ConnessioneOK = false;
    /**
     * Boxed, but initialised to false, so the unboxing in onClickinviaali never sees null.
     */
    private Boolean LettoAliquote = false;

    /**
     * Clears all twelve rows first. If the connection or the command fails, the table then shows
     * no stale values from an earlier read.
     */
    private void LeggiAliquoteIva() {
        ((TextView) findViewById(R.id.txt_alipos1)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali1)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat1)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate1)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos2)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali2)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat2)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate2)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos3)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali3)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat3)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate3)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos4)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali4)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat4)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate4)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos5)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali5)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat5)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate5)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos6)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali6)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat6)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate6)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos7)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali7)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat7)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate7)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos8)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali8)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat8)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate8)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos9)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali9)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat9)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate9)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos10)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali10)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat10)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate10)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos11)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali11)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat11)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate11)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos12)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali12)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat12)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate12)).setSelection(0);

        // A failed connection is retried once here with InitComm. The second test below is
        // separate because InitComm may have changed ConnessioneOK.
        if (!ConnessioneOK) {
            InitComm(true);
        }

        if (ConnessioneOK) {
            //Qui so che e' tutto okkay
            if (InviaComando("e/", true)) {
                // The first 9 characters of the reply are dropped before splitting. A reply
                // shorter than 9 characters throws StringIndexOutOfBoundsException.
                String strAliq = RispostaCompleta.substring(9);
                // campi separati da "/": 0-11 aliquote, 12-23 nature, 24-35 codici ATECO
                String[] aliX = strAliq.split("/");
                int aliVal; //usato per selezionare nelle varie liste
                int aliNat; //natura, usata solo con aliquota 0

                // Row 1 uses fields 0, 12 and 24; row n uses n-1, n+11 and n+23. "22.00" becomes
                // "22". A rate with other decimals, such as "5.50", stays unparsable and throws
                // NumberFormatException.
                aliVal = Integer.valueOf(aliX[0].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos1)).setText("1");
                Spinner svs = findViewById(R.id.spin_aliali1);
                // Maps rate to spinner position: 0→1, 4→2, 5→3, 10→4, 22→5. Any other rate leaves
                // position 0 from the reset above.
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                // The nature is parsed for every row, even when the rate is not 0. A non-numeric
                // nature therefore throws although it is not used.
                aliNat = Integer.valueOf(aliX[12].trim());
                svs = findViewById(R.id.spin_alinat1);
                if (aliVal == 0) {
                    // Natures are shifted by one because position 0 is the entry used for non-zero
                    // rates. For example, nature 2 selects position 3.
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[24].trim());
                svs = findViewById(R.id.spin_aliate1);
                // Unlike the nature, the code value is used directly as the spinner position, with
                // no offset.
                svs.setSelection(aliVal);

                // Row 2 reads fields 1, 13 and 25, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[1].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos2)).setText("2");
                svs = findViewById(R.id.spin_aliali2);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[13].trim());
                svs = findViewById(R.id.spin_alinat2);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[25].trim());
                svs = findViewById(R.id.spin_aliate2);
                svs.setSelection(aliVal);

                // Row 3 reads fields 2, 14 and 26, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[2].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos3)).setText("3");
                svs = findViewById(R.id.spin_aliali3);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[14].trim());
                svs = findViewById(R.id.spin_alinat3);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[26].trim());
                svs = findViewById(R.id.spin_aliate3);
                svs.setSelection(aliVal);

                // Row 4 reads fields 3, 15 and 27, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[3].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos4)).setText("4");
                svs = findViewById(R.id.spin_aliali4);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[15].trim());
                svs = findViewById(R.id.spin_alinat4);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[27].trim());
                svs = findViewById(R.id.spin_aliate4);
                svs.setSelection(aliVal);

                // Row 5 reads fields 4, 16 and 28, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[4].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos5)).setText("5");
                svs = findViewById(R.id.spin_aliali5);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[16].trim());
                svs = findViewById(R.id.spin_alinat5);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[28].trim());
                svs = findViewById(R.id.spin_aliate5);
                svs.setSelection(aliVal);

                // Row 6 reads fields 5, 17 and 29, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[5].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos6)).setText("6");
                svs = findViewById(R.id.spin_aliali6);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[17].trim());
                svs = findViewById(R.id.spin_alinat6);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[29].trim());
                svs = findViewById(R.id.spin_aliate6);
                svs.setSelection(aliVal);

                // Row 7 reads fields 6, 18 and 30, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[6].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos7)).setText("7");
                svs = findViewById(R.id.spin_aliali7);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[18].trim());
                svs = findViewById(R.id.spin_alinat7);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[30].trim());
                svs = findViewById(R.id.spin_aliate7);
                svs.setSelection(aliVal);

                // Row 8 reads fields 7, 19 and 31, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[7].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos8)).setText("8");
                svs = findViewById(R.id.spin_aliali8);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[19].trim());
                svs = findViewById(R.id.spin_alinat8);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[31].trim());
                svs = findViewById(R.id.spin_aliate8);
                svs.setSelection(aliVal);

                // Row 9 reads fields 8, 20 and 32, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[8].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos9)).setText("9");
                svs = findViewById(R.id.spin_aliali9);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[20].trim());
                svs = findViewById(R.id.spin_alinat9);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[32].trim());
                svs = findViewById(R.id.spin_aliate9);
                svs.setSelection(aliVal);

                // Row 10 reads fields 9, 21 and 33, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[9].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos10)).setText("10");
                svs = findViewById(R.id.spin_aliali10);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[21].trim());
                svs = findViewById(R.id.spin_alinat10);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[33].trim());
                svs = findViewById(R.id.spin_aliate10);
                svs.setSelection(aliVal);

                // Row 11 reads fields 10, 22 and 34, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[10].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos11)).setText("11");
                svs = findViewById(R.id.spin_aliali11);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[22].trim());
                svs = findViewById(R.id.spin_alinat11);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[34].trim());
                svs = findViewById(R.id.spin_aliate11);
                svs.setSelection(aliVal);

                // Row 12 reads fields 11, 23 and 35, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[11].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos12)).setText("12");
                svs = findViewById(R.id.spin_aliali12);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[23].trim());
                svs = findViewById(R.id.spin_alinat12);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[35].trim());
                svs = findViewById(R.id.spin_aliate12);
                svs.setSelection(aliVal);
                // Reached only when all twelve rows parsed without an exception. This is the only
                // place the flag is set, and nothing in this method sets it back to false.
                LettoAliquote = true;
            }
        } //Fine True
    }

    /**
     * Click handler for the send button. Sending is refused until a complete read has set
     * LettoAliquote.
     */
    public void onClickinviaali(View vi) {
        if (LettoAliquote) {
            InviaAliquoteIva();
        } else {
            DaiMessaggio("Leggere prima dalla RT le Aliquote IVA!");
        }
    }

}
