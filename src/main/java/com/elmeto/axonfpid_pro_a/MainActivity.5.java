package com.elmeto.axonfpid_pro_a;
import android.view.View;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Screen for the receipt header and footer. Each row is edited as a text field plus two spinners,
 * and the rows are exchanged with the device as "/"-separated fields.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Reply text for the last command sent. LeggiPieDiScontrino parses it after "f/" succeeds.
     */
    private String RispostaCompleta;
    private Boolean LettoIntestazione;
    private boolean ConnessioneOK;
    /**
     * Column count for a full-width row. Rows whose character type gets half width are limited to
     * MaxColonne/2.
     */
    private int MaxColonne;
    /**
     * Set only after a footer read succeeds. onClickinviapie refuses to send the footer until this
     * is true.
     */
    private Boolean LettoPieScontrino;

    /**
     * Builds one "H/" command that always carries eight rows, then sends it. A filled row becomes
     * "type/text/" and an empty row becomes "0//", so every row takes exactly two fields and the
     * device can find row n by position. Any validation failure returns before anything is sent or
     * cleared, and the rows built so far are discarded.
     */
    private void InviaIntestazione()
    {
        TextInputEditText editText;
        String req,NomeTesto,Contenuto;
        int Tipo_Carattere,Allineamento,Larghezza;
        Spinner spinner;


        req="H/";
        editText = findViewById(R.id.inte1);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb1);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera1);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 1";
        // The text was trimmed when read, so a row of only spaces counts as empty and is sent as
        // "0//".
        if (Contenuto.length()>0)
        {
            // Spinner position 0 is the "not chosen" entry. A filled row must have both a type and
            // an alignment.
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            // Shift both values to be zero-based once the placeholder is ruled out. Type 1 in the
            // spinner is sent as 0, and so on.
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            // Types 0, 1 and 4 (after the shift) get the full MaxColonne. All others get half,
            // e.g. 24 columns for MaxColonne 48.
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            // Truncation comes first so every padding width below is at least the text length and
            // the padded row is exactly Larghezza wide.
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            // "/" separates the fields of the command, so a slash in the text would shift every
            // later field. It is swapped for "~" and the length does not change.
            Contenuto=Contenuto.replace("/","~");
            // Alignment 0 pads on the right (text at left) and alignment 1 pads on the left (text
            // at right), both to Larghezza.
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                // Centering: the first format right-justifies into (Larghezza-len)/2+len columns,
                // which puts half the spare space on the left. With Larghezza 10 and "ABC" the
                // width is 3+3=6, giving three spaces before. The second format then pads the
                // right to 10, giving four spaces after. Integer division sends the odd space to
                // the right.
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        // Rows 2 to 8 repeat the row 1 steps with their own fields. The order of these blocks is
        // the row order in the command.
        editText = findViewById(R.id.inte2);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb2);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera2);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 2";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte3);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb3);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera3);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 3";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte4);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb4);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera4);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 4";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte5);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb5);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera5);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 5";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte6);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb6);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera6);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 6";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte7);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb7);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera7);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 7";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte8);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb8);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera8);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 8";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        // Try to connect once if needed. The send happens only if the connection is up afterwards.
        if (!ConnessioneOK) InitComm(true);
        // The form is cleared and reset only when the send reports success. On failure the user's
        // rows stay for a retry.
        if (ConnessioneOK && InviaComando(req, true))
        {
            editText = findViewById(R.id.inte1);
            editText.setText("");
            editText = findViewById(R.id.inte2);
            editText.setText("");
            editText = findViewById(R.id.inte3);
            editText.setText("");
            editText = findViewById(R.id.inte4);
            editText.setText("");
            editText = findViewById(R.id.inte5);
            editText.setText("");
            editText = findViewById(R.id.inte6);
            editText.setText("");
            editText = findViewById(R.id.inte7);
            editText.setText("");
            editText = findViewById(R.id.inte8);
            editText.setText("");
            spinner = findViewById(R.id.spinnera1);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb1);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera2);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb2);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera3);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb3);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera4);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb4);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera5);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb5);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera6);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb6);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera7);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb7);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera8);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb8);
            spinner.setSelection(0);
            // The form is now blank, so it no longer shows a header read from the device.
            LettoIntestazione=false;
            DaiMessaggio("Invio Intestazione eseguito con successo!");
        }
    }

    public void onClickleggipie(View v)
    {
        LeggiPieDiScontrino();
    }

    /**
     * Reads the six footer rows with "f/" and loads them into the form. All rows are blanked
     * first, so a failed read, or a reply with fewer rows, never leaves stale values on screen.
     */
    private void LeggiPieDiScontrino()
    {
        TextInputEditText editText;
        Spinner spinner;

        editText = findViewById(R.id.inte11);
        editText.setText("");
        editText = findViewById(R.id.inte12);
        editText.setText("");
        editText = findViewById(R.id.inte13);
        editText.setText("");
        editText = findViewById(R.id.inte14);
        editText.setText("");
        editText = findViewById(R.id.inte15);
        editText.setText("");
        editText = findViewById(R.id.inte16);
        editText.setText("");

        spinner = findViewById(R.id.spinnera11);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb11);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera12);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb12);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera13);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb13);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera14);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb14);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera15);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb15);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera16);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb16);
        spinner.setSelection(0);

        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK && InviaComando("f/", true))
        {
            // The first nine characters of the reply come before the field list. The reply gives
            // each row as text then type, the reverse of the order used when sending the header.
            // String.split drops trailing empty fields, so the array can be shorter than the full
            // row count.
            String[] list = RispostaCompleta.substring(9).split("/");
            String Contenuto;
            int Allineamento,Tipo_Carattere;

            // Row k (from 0) uses list[2k] as text and list[2k+1] as type. It is loaded only when
            // the array has more than 2k+2 elements. For row 1 that means at least three elements.
            if (list.length-1>1)
            {
                Contenuto=list[0];
                Allineamento=1;
                // An empty text leaves the row blank and ignores its type field.
                if (Contenuto.length()>0)
                {
                    // Add 1 to turn the zero-based type from the device back into a spinner
                    // position past the placeholder. A type field that is not a number makes
                    // parseInt throw NumberFormatException, and nothing here catches it.
                    Tipo_Carattere=Integer.parseInt(list[1])+1;
                    // Alignment is inferred from the padding, since the reply carries no alignment
                    // field. No leading space means left (position 1). Leading space but none
                    // trailing means right (2). Spaces at both ends mean centre (3). The else
                    // pairs with the inner if. A row that fills the whole width with no padding is
                    // read back as left, whatever alignment it was sent with.
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte11);
                    // The padded text goes into the field unchanged. The send path trims it again
                    // before re-padding.
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera11);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb11);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>3)
            {
                Contenuto=list[2];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[3])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte12);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera12);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb12);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>5)
            {
                Contenuto=list[4];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[5])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte13);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera13);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb13);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>7)
            {
                Contenuto=list[6];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[7])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte14);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera14);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb14);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>9)
            {
                Contenuto=list[8];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[9])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte15);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera15);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb15);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>11)
            {
                Contenuto=list[10];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[11])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte16);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera16);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb16);
                    spinner.setSelection(Tipo_Carattere);
                }
            }

            // Set on any successful reply, even one that fills no rows, so an empty footer can
            // still be edited and sent.
            LettoPieScontrino=true;
        }
    }

    /**
     * Sending the footer is blocked until it has been read once, so the form never sends rows that
     * do not come from the device.
     */
    public void onClickinviapie(View v)
    {
        if (LettoPieScontrino) InviaPieDiScontrino(); else DaiMessaggio("Leggere prima dalla RT il Pie di scontrino!");
    }
}
