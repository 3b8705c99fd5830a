package com.elmeto.axonfpid_pro_a;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Directory in which InviaConfigurazioneRT looks for CONFIGURAZIONE_RT.TXT.
     */
    public File FileBackup;


    /**
     * Compared, ignoring case, with the first ";"-delimited field of the configuration file.
     */
    public String Modello;


    /**
     * When false, InviaConfigurazioneRT calls InitComm(true) before sending.
     */
    private boolean ConnessioneOK;


    /**
     * Read after a failed send, to accept "31" for the header and "17" for the VAT rates.
     */
    private String ReplyCode;



    /**
     * Reads CONFIGURAZIONE_RT.TXT from FileBackup and checks that it was made for Modello. It then
     * sends, in this order: header, footer, name, VAT rates, cent rounding, ATECO codes,
     * categories, departments, payments, S parameters and Ethernet. Each step runs only while
     * Errore is false, so the first failure stops the rest, and TipoErrore records which step
     * failed. A read failure or an empty file gives the read error message instead.
     */
    private void InviaConfigurazioneRT()
    {
        // Set by the read phase and then by each send step.
        boolean Errore = false;
        //codice dell'operazione fallita, usato per il messaggio di errore
        int TipoErrore = 0;
        int i, j;
        String Riga = "";
        String NomeFile;

        //dati letti dal file di configurazione
        String Denominazione = "";
        String Categoria = "";
        String Reparto = "";
        // Slots 0 to 19 hold the lookup keys PAGAMENTO1= to PAGAMENTO20=.
        final String[] Pagamento = new String[30];
        final String[] Header = new String[8];
        final String[] Footer = new String[8];
        // Reused: it first holds the header row feeds, then, after being reset to "0", the third
        // field of each footer.
        final String[] RowFeedHeader = new String[8];
        final String[] RowFeedFooter = new String[8];
        String FlagS = "";
        final String[] MassimaliS = new String[5];
        final String[] EcrParametri = new String[2];
        final String[] WlcParametri = new String[9];
        final String[] PlcParametri = new String[9];
        String PrinterS = "";
        String Ethernet = "";


        NomeFile = "CONFIGURAZIONE_RT.TXT";
        // Holds the whole file as one string, with lines joined by "|". The last line gets no
        // trailing "|". Every lookup below needs a "|" after the value, so any entry written on
        // the last line is skipped.
        String FileHDWX = "";
        try
        {
            //apre il file in modalità sola lettura
            File FILESw = new File(FileBackup, NomeFile);
            FileInputStream fIn = new FileInputStream(FILESw);
            InputStreamReader myReader = new InputStreamReader(fIn);
            BufferedReader myReadBuff = new BufferedReader(myReader);



            //legge tutto il file e memorizza le righe in una stringa separandole con un "|"
            while (true) {
                String line = myReadBuff.readLine();
                if (line == null)
                    break;
                // Leading empty lines leave the string empty and so disappear; later empty lines
                // produce "||".
                if (FileHDWX.length() == 0)
                    FileHDWX = line;
                else
                    //separa gli elementi con il codice funzione con un "|"
                    FileHDWX = FileHDWX + "|" + line;
            }
        }
            catch(Exception ex)
            {
                // A missing or unreadable file sets Errore. This skips the whole send phase and
                // leads to the read error message at the end.
                ex.printStackTrace();

                Errore = true;
            }


            //verifica che il file di configurazione contenga dei dati
            if (!Errore && FileHDWX.length() != 0) {
            //legge il modello di RT per il quale è stato generato il file
            i = FileHDWX.indexOf(";");
            // Taken from the text before the first ";" in the whole joined string, normally the
            // first line: "ABC;..." gives "ABC". Without any ";" it stays empty.
            String VersioneFile = "";
            if (i > -1)
                VersioneFile = FileHDWX.substring(0, i).trim();


            // The comparison ignores case. On a mismatch the method returns before any connection
            // attempt or command, and without the final success or error message.
            if (!(VersioneFile.equalsIgnoreCase(Modello))) {
                DaiMessaggio("Attenzione! Il file " + NomeFile + " è stato generato su un modello di RT diverso dalla RT connessa!");
                return;
            }

                try
                {
                    // The connection is attempted once. The commands below are sent only if
                    // ConnessioneOK is true afterwards.
                    if (!ConnessioneOK)
                        InitComm(true);

                    if (ConnessioneOK)
                    {
                        //valori predefiniti delle intestazioni
                        for (i = 0; i < 8; i++) {
                            RowFeedHeader[i] = "0";
                            Header[i] = "";
                        }

                        // Every lookup follows this layout. indexOf finds the first occurrence of
                        // the key anywhere in the joined text, so with a duplicate key the first
                        // one wins. The value runs to the next "|", and each field must end with
                        // ";". The offset 8 is the length of "HEADER1=" and must change if the key
                        // does. Example: "HEADER1=BAR CENTRALE;2;" gives Header[0] "BAR CENTRALE"
                        // and RowFeedHeader[0] "2". Without the second ";" the row feed stays "0".
                        // The header text is kept untrimmed.
                        i = FileHDWX.indexOf("HEADER1=");
                        if (i > -1) {
                            Riga = FileHDWX.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[0] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[0] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[0].length() == 0)
                                            RowFeedHeader[0] = "0";
                                    }
                                }
                            }
                        }


                        // HEADER2= to HEADER8= repeat the HEADER1= layout. Every key is 8
                        // characters long, so the offset stays 8.
                        i = FileHDWX.indexOf("HEADER2=");
                        if (i > -1) {
                            Riga = FileHDWX.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[1] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[1] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[1].length() == 0)
                                            RowFeedHeader[1] = "0";
                                    }
                                }
                            }
                        }


                        i = FileHDWX.indexOf("HEADER3=");
                        if (i > -1) {
                            Riga = FileHDWX.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //Memorizza l'intestazione da inviare alla RT
                                    Header[2] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[2] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[2].length() == 0)
                                            RowFeedHeader[2] = "0";
                                    }
                                }
                            }
                        }


                        i = FileHDWX.indexOf("HEADER4=");
                        if (i > -1) {
                            Riga = FileHDWX.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[3] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[3] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[3].length() == 0)
                                            RowFeedHeader[3] = "0";
                                    }
                                }
                            }
                        }


                        i = FileHDWX.indexOf("HEADER5=");
                        if (i > -1) {
                            Riga = FileHDWX.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[4] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[4] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[4].length() == 0)
                                            RowFeedHeader[4] = "0";
                                    }
                                }
                            }
                        }


                        i = FileHDWX.indexOf("HEADER6=");
                        if (i > -1) {
                            Riga = FileHDWX.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[5] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[5] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[5].length() == 0)
                                            RowFeedHeader[5] = "0";
                                    }
                                }
                            }
                        }


                        i = FileHDWX.indexOf("HEADER7=");
                        if (i > -1) {
                            Riga = FileHDWX.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[6] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[6] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[6].length() == 0)
                                            RowFeedHeader[6] = "0";
                                    }
                                }
                            }
                        }


                        i = FileHDWX.indexOf("HEADER8=");
                        if (i > -1) {
                            Riga = FileHDWX.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[7] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[7] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[7].length() == 0)
                                            RowFeedHeader[7] = "0";
                                    }
                                }
                            }
                        }

                        // Eight row feed/text pairs follow "H/", each field closed by "/". With
                        // only HEADER1= set as in the example above, the command is "H/2/BAR
                        // CENTRALE/0//0//0//0//0//0//0//".
                        String Comando = "H/" + RowFeedHeader[0] + "/" + Header[0] + "/" + RowFeedHeader[1] + "/" + Header[1] + "/" + RowFeedHeader[2] + "/" + Header[2] + "/" + RowFeedHeader[3] + "/" + Header[3] + "/" + RowFeedHeader[4] + "/" + Header[4] + "/" + RowFeedHeader[5] + "/" + Header[5] + "/" + RowFeedHeader[6] + "/" + Header[6] + "/" + RowFeedHeader[7] + "/" + Header[7] + "/";
                        Errore = !InviaComando(Comando, true);


                        //il codice di risposta 31 non viene considerato un errore
                        if (Errore && !ReplyCode.equals("31"))
                        {
                            Errore = true;
                        }
                        else
                            Errore = false;
                        // Code 1 has no case of its own in the switch below and is reported
                        // through the default header message.
                        if (Errore)
                            TipoErrore = 1;


                        // Footers are written only after the header step has succeeded.
                        if (!Errore)
                        {
                            // RowFeedHeader is reset here because it now carries the third footer
                            // field. Its default is "0", but a third field that is present and
                            // empty is sent empty, since it has no fallback like the row feed.
                            for (i = 0; i < 8; i++) {
                                RowFeedHeader[i] = "0";
                                Footer[i] = "";
                                RowFeedFooter[i] = "0";
                            }

                            //legge i footer dal file di configurazione
                            i = FileHDWX.indexOf("FOOTER1=");
                            // Footer values have the layout text;row feed;third field;. For
                            // example, "FOOTER1=GRAZIE;1;0;" gives Footer[0] "GRAZIE",
                            // RowFeedFooter[0] "1" and RowFeedHeader[0] "0".
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[0] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[0] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[0].length() == 0)
                                                RowFeedFooter[0] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[0] = Riga.substring(0, j).trim();

                                            }
                                        }
                                    }
                                }
                            }


                            i = FileHDWX.indexOf("FOOTER2=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[1] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[1] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[1].length() == 0)
                                                RowFeedFooter[1] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[1] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }


                            i = FileHDWX.indexOf("FOOTER3=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[2] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[2] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[2].length() == 0)
                                                RowFeedFooter[2] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[2] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }


                            i = FileHDWX.indexOf("FOOTER4=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[3] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[3] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[3].length() == 0)
                                                RowFeedFooter[3] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[3] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }


                            i = FileHDWX.indexOf("FOOTER5=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[4] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[4] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[4].length() == 0)
                                                RowFeedFooter[4] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[4] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }


                            i = FileHDWX.indexOf("FOOTER6=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[5] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[5] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[5].length() == 0)
                                                RowFeedFooter[5] = "0";

                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[5] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }

                            // Eight triples of row feed, text and third field follow "#/". Only
                            // FOOTER1= to FOOTER6= are read, so slots 6 and 7 always go out as
                            // "0//0/".
                            String Comando2 = "#/" + RowFeedFooter[0] + "/" + Footer[0] + "/" + RowFeedHeader[0] + "/" +           RowFeedFooter[1] + "/" + Footer[1] + "/" + RowFeedHeader[1] + "/" + RowFeedFooter[2] + "/" + Footer[2] + "/" +  RowFeedHeader[2] + "/" + RowFeedFooter[3] + "/" + Footer[3] + "/" + RowFeedHeader[3] + "/" + RowFeedFooter[4] + "/" + Footer[4] + "/" +   RowFeedHeader[4] + "/" + RowFeedFooter[5] + "/" + Footer[5] + "/" + RowFeedHeader[5] + "/" + RowFeedFooter[6] +  "/" + Footer[6] + "/" + RowFeedHeader[6] + "/" + RowFeedFooter[7] + "/" + Footer[7] + "/" + RowFeedHeader[7] + "/";
                            Errore = !InviaComando(Comando2, true);
                            if (Errore)
                                TipoErrore = 2;
                        }


                        if (!Errore)
                        {
                            //aggiorna la denominazione
                            Denominazione = "000000000000";
                            // Twelve zeros are sent when the key is missing, has no ";", or sits
                            // on the last line.
                            i = FileHDWX.indexOf("DENOMINAZIONE=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 14);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //estrae la denominazione
                                        Denominazione = Riga.substring(0, j);
                                    }
                                }
                            }


                            // "\\" in Java source is a single backslash, so the command begins
                            // with "\/20/". The name sits in a fixed slot among empty fields, and
                            // changing the slash count moves it to another field.
                            Comando = "\\/20////" + Denominazione + "///////////////";
                            Errore = !InviaComando(Comando, true);
                            if (Errore)
                                TipoErrore = 3;
                        }

                        //scrive le aliquote IVA
                        if (!Errore) {
                            //recupera la sequenza con le aliquote IVA all'interno del file di configurazione
                            i = FileHDWX.indexOf("ALIQUOTE_IVA=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 13);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    //estrae le aliquote dalla stringa
                                    String Aliquote = Riga.substring(0, j);

                                    //estrae le aliquote
                                    String[] Aliq = Aliquote.split(";");

                                    //memorizza le aliquote IVA da inviare alla RT
                                    Aliquote = "";
                                    // String.split drops trailing empty strings, so the value must
                                    // yield at least 36 items. Fewer raise an index exception,
                                    // which is reported below as TipoErrore 14. In the first 12
                                    // items a decimal comma becomes a point, e.g. "22,00" becomes
                                    // "22.00". Items 12 to 35 are sent as written.
                                    for (i = 0; i < 12; i++)

                                        Aliquote = Aliquote + Aliq[i].trim().replace(",", ".") + "/";
                                    for (i = 12; i < 36; i++)
                                        Aliquote = Aliquote + Aliq[i].trim() + "/";

                                    //invia i parametri relativi alle aliquote IVA
                                    String Comando12 = "b/" + Aliquote;
                                    // On a failed send, reply code "17" counts as success. On a
                                    // successful send Errore keeps its previous value, which is
                                    // false here.
                                    if (!InviaComando(Comando12, true))
                                        Errore = !ReplyCode.equals("17");
                                    if (Errore)
                                        TipoErrore = 4;
                                }
                            }


                        }


                        //scrive le informazioni sull'arrotondamento dei centesimi
                        if (!Errore)
                        {
                            //recupera le informazioni relative all'arrotondamento dei centesimi
                            String Arrot = "0";
                            // A missing key, an entry on the last line or an empty field leave
                            // Arrot at "0".
                            i = FileHDWX.indexOf("ARROTONDAMENTO=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 15);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    //estrae i dati sull'arrotondamento della RT dalla stringa
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza l'informazione sull'arrotondamento centesimi di euro
                                        Arrot = Riga.substring(0, j).trim();
                                        if (Arrot.length() == 0)
                                            Arrot = "0";
                                    }
                                }
                            }


                            // Only "0" or "1" are sent to the RT; anything else falls back to "0".
                            if (!Arrot.equals("0") && !Arrot.equals("1"))
                                Arrot = "0";


                            //invia l'informazione sull'arrotondamento centesimi di Euro
                            String Comando4 = "\\/96/" + Arrot + "///1234567890////////////////";
                            Errore = !InviaComando(Comando4, true);
                            if (Errore)
                                TipoErrore = 6;

                        }


                        //scrive i codici ATECO
                        if (!Errore)
                        {
                            //carica l'elenco predefinito dei codici ateco
                            String Ateco1 = "000000/ATECO-1/";
                            // Placeholder entries, each shaped "code/description/", are kept when
                            // either list is missing.
                            String Ateco2 = "000000/ATECO-2/";
                            String Ateco3 = "000000/ATECO-3/";
                            String Ateco4 = "000000/ATECO-4/";
                            String Ateco5 = "000000/ATECO-5/";
                            String Ateco6 = "000000/ATECO-6/";
                            String Ateco7 = "000000/ATECO-7/";
                            String Ateco8 = "000000/ATECO-8/";
                            String Ateco9 = "000000/ATECO-9/";
                            String Ateco10 = "000000/ATECO-10/";
                            String Ateco11 = "000000/ATECO-11/";
                            String Ateco12 = "000000/ATECO-12/";

                            //recupera le informazioni relative ai codici ATECO contenuti nel file di configurazione
                            i = FileHDWX.indexOf("ATECO_CODICI=");
                            // The defaults are replaced only when both ATECO_CODICI= and
                            // ATECO_DESCRIZIONI= are present. Each list needs at least 12 items
                            // after split. Otherwise the exception ends the transfer as TipoErrore
                            // 14 and this command is never sent.
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 13);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    //estrae le informazioni sui codici Ateco
                                    Riga = Riga.substring(0, j);
                                    //estrae i codici ATECO dalla stringa
                                    String[] CodiciAteco = Riga.split(";");

                                    //estrae la lista delle relative descrizioni
                                    i = FileHDWX.indexOf("ATECO_DESCRIZIONI=");
                                    if (i > -1) {
                                        Riga = FileHDWX.substring(i + 18);
                                        j = Riga.indexOf("|");
                                        if (j > -1) {
                                            //estrae informazioni sulle descrizioni
                                            Riga = Riga.substring(0, j);
                                            //estrae le descrizioni dalla stringa
                                            String[] DescrizioniAteco = Riga.split(";");

                                            // Codes and descriptions are paired by position in
                                            // their lists.
                                            Ateco1 = CodiciAteco[0].trim() + "/" + DescrizioniAteco[0].trim() + "/";
                                            Ateco2 = CodiciAteco[1].trim() + "/" + DescrizioniAteco[1].trim() + "/";
                                            Ateco3 = CodiciAteco[2].trim() + "/" + DescrizioniAteco[2].trim() + "/";
                                            Ateco4 = CodiciAteco[3].trim() + "/" + DescrizioniAteco[3].trim() + "/";
                                            Ateco5 = CodiciAteco[4].trim() + "/" + DescrizioniAteco[4].trim() + "/";
                                            Ateco6 = CodiciAteco[5].trim() + "/" + DescrizioniAteco[5].trim() + "/";
                                            Ateco7 = CodiciAteco[6].trim() + "/" + DescrizioniAteco[6].trim() + "/";
                                            Ateco8 = CodiciAteco[7].trim() + "/" + DescrizioniAteco[7].trim() + "/";
                                            Ateco9 = CodiciAteco[8].trim() + "/" + DescrizioniAteco[8].trim() + "/";
                                            Ateco10 = CodiciAteco[9].trim() + "/" + DescrizioniAteco[9].trim() + "/";
                                            Ateco11 = CodiciAteco[10].trim() + "/" + DescrizioniAteco[10].trim() + "/";
                                            Ateco12 = CodiciAteco[11].trim() + "/" + DescrizioniAteco[11].trim() + "/";

                                        }
                                    }
                                }
                            }

                            //invia l'elenco dei dati relativi ai codici ATECO
                            String Comando5 = "\\/21/" + Ateco1 + Ateco2 + Ateco3 + Ateco4 + Ateco5 + Ateco6 + Ateco7 + Ateco8 + Ateco9 + Ateco10 + Ateco11 + Ateco12;
                            // The twelve entries are joined directly, since each already ends with
                            // "/".
                            Errore = !InviaComando(Comando5, true);
                            if (Errore)
                                TipoErrore = 7;

                        }


                        //scrive le categorie
                        if (!Errore) {
                            // Keys CATEGORIA1= to CATEGORIA20= are sent in number order. A missing
                            // key, or a value without ";", is skipped without error.
                            for (i = 0; i < 20; i++) {
                                //recupera le informazioni sulla prossima categoria
                                Categoria = "CATEGORIA" + (i + 1) + "=";
                                j = FileHDWX.indexOf(Categoria);
                                if (j > -1) {
                                    Riga = FileHDWX.substring(j + Categoria.length());
                                    j = Riga.indexOf("|");
                                    if (j > -1) {
                                        Riga = Riga.substring(0, j);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //estrae le informazioni sulla categoria
                                            Categoria = Riga.substring(0, j);
                                            // Categoria held the key and now holds the value. The
                                            // name is sent untrimmed.
                                            String Comando1 = "R/" + (i + 1) + "/" + Categoria + "/";
                                            Errore = !InviaComando(Comando1, true);
                                            if (Errore) {
                                                TipoErrore = 8;
                                                // Setting i to 20 ends the loop. Errore stays true,
                                                // so every later step is skipped.
                                                i = 20;
                                            }
                                        }
                                    }
                                }
                            }

                        }


                        //scrive i reparti
                        if (!Errore)
                        {
                            // Keys REPARTO1= to REPARTO60= are sent in number order. The "=" in
                            // each key keeps REPARTO1= from matching REPARTO10= to REPARTO19=. A
                            // missing key is skipped without error.
                            for (i = 0; i < 60; i++) {
                                //recupera le informazioni sul prossimo reparto
                                Reparto = "REPARTO" + (i + 1) + "=";
                                j = FileHDWX.indexOf(Reparto);
                                if (j > -1) {
                                    Riga = FileHDWX.substring(j + Reparto.length());
                                    j = Riga.indexOf("|");
                                    if (j > -1) {
                                        Riga = Riga.substring(0, j);
                                        // Each ";" becomes "/", so the fields pass through one to
                                        // one and no ";" is required. Example:
                                        // "REPARTO3=FRUTTA;1;" gives "N/3/FRUTTA/1//". The doubled
                                        // slash comes from the closing ";" plus the appended "/".
                                        Riga = Riga.replace(";", "/");
                                        String Comando2 = "N/" + (i + 1) + "/" + Riga + "/";
                                        Errore = !InviaComando(Comando2, true);
                                        if (Errore) {
                                            TipoErrore = 9;
                                            // Same exit as for the categories: i = 60 ends the
                                            // loop with Errore still true.
                                            i = 60;
                                        }
                                    }
                                }
                            }

                        }


                        //scrive i pagamenti
                        if (!Errore) {
                            for (i = 0; i < 20; i++) {
                                //recupera le informazioni sul prossimo pagamento
                                Pagamento[i] = "PAGAMENTO" + (i + 1) + "=";
                                j = FileHDWX.indexOf(Pagamento[i]);
                                if (j > -1) {
                                    Riga = FileHDWX.substring(j + Pagamento[i].length());
                                    j = Riga.indexOf("|");
                                    if (j > -1) {
                                        //estrae le informazioni sul pagamento
                                        Riga = Riga.substring(0, j);
                                        //distribuisce le informazioni all'interno dell'array Pagamento1
                                        String[] Pagamento1 = Riga.split(";");
                                        // Needs at least 9 items after split, which drops trailing
                                        // empty strings. Fewer raise an exception, reported as
                                        // TipoErrore 14. A "/" in the first two fields becomes "~"
                                        // so it cannot add a field to the "/"-separated command.
                                        // The third field is always sent as "1.00", and items 2, 5
                                        // and 7 from the file are not sent. Example:
                                        // "PAGAMENTO2=CONTANTI;EURO/CASSA;a;1;0;b;1;c;0;" gives
                                        // "E/2/CONTANTI/EURO~CASSA/1.00/1/0/1/0/".
                                        String Comando1 = "E/" + (i + 1) + "/" + Pagamento1[0].trim().replace("/", "~") + "/" + Pagamento1[1].trim().replace("/", "~") + "/" + "1.00" + "/" + Pagamento1[3].trim() + "/" + Pagamento1[4].trim() + "/" + Pagamento1[6].trim() + "/" + Pagamento1[8].trim() + "/";
                                        Errore = !InviaComando(Comando1, true);
                                        if (Errore) {
                                            TipoErrore = 10;
                                            // Same exit: i = 20 ends the loop, and the later steps
                                            // are skipped.
                                            i = 20;
                                        }
                                    }
                                }
                            }

                        }


                        //scrive i Parametri S
                        if (!Errore) {
                            //inizializza i parametri S da inviare alla RT
                            for (i = 0; i < 5; i++)
                                MassimaliS[i] ="";
                            // Sections missing from the file leave these empty, and they are sent
                            // as empty fields. FlagS and PrinterS keep their empty initial value
                            // the same way.
                            for (i = 0; i < 2; i++)
                                EcrParametri[i] = "";
                            for (i = 0; i < 9; i++) {
                                WlcParametri[i] = "";
                                PlcParametri[i] = "";
                            }

                            i = FileHDWX.indexOf("FLAG_S=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 7);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //estrae il flag dei parametri S
                                        FlagS = Riga.substring(0, j).trim();
                                    }
                                }
                            }

                            i = FileHDWX.indexOf("MASSIMALI_S=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 12);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    // Needs at least five items after split, because index 4 is
                                    // read. Trailing empty strings are dropped. Only items 0 to 3
                                    // go into the command.
                                    String[] MassimaliS1 = Riga.split(";");

                                    //in questo caso vengono riscritti tutti i campi relativi ai massimali S
                                    MassimaliS[0] = MassimaliS1[0].trim();
                                    MassimaliS[1] = MassimaliS1[1].trim();

                                    //sostituisce la virgola con il punto e limita il valore a due decimali
                                    MassimaliS[1] = MassimaliS[1].replace(",", ".");
                                    // A value with exactly three decimals is cut, not rounded, to
                                    // two. "150,125" becomes "150.125", the point sits at index 3
                                    // = 7 - 4, and the result is "150.12".
                                    int x = MassimaliS[1].indexOf(".");
                                    if (x == MassimaliS[1].length() - 4)
                                        MassimaliS[1] = MassimaliS[1].substring(0, x + 3);



                                    MassimaliS[2] = MassimaliS1[2].trim();
                                    MassimaliS[3] = MassimaliS1[3].trim();
                                    MassimaliS[4] = MassimaliS1[4].trim();

                                }
                            }
                            i = FileHDWX.indexOf("ECR_S=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 6);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    // Needs at least two items, else an index exception ends the
                                    // transfer as TipoErrore 14.
                                    String[] EcrParametri1 = Riga.split(";");

                                    //in questo caso vengono riscritti tutti i campi relativi ai parametri ECR
                                    EcrParametri[0] = EcrParametri1[0].trim();
                                    EcrParametri[1] = EcrParametri1[1].trim();

                                }
                            }
                            i = FileHDWX.indexOf("WLC_S=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 6);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    // Needs at least nine items, as does PLC_S= below.
                                    String[] WlcParametri1 = Riga.split(";");

                                    //in questo caso vengono riscritti tutti i campi relativi ai parametri WLC
                                    WlcParametri[0] = WlcParametri1[0].trim();
                                    WlcParametri[1] = WlcParametri1[1].trim();
                                    WlcParametri[2] = WlcParametri1[2].trim();
                                    WlcParametri[3] = WlcParametri1[3].trim();
                                    WlcParametri[4] = WlcParametri1[4].trim();
                                    WlcParametri[5] = WlcParametri1[5].trim();
                                    WlcParametri[6] = WlcParametri1[6].trim();
                                    WlcParametri[7] = WlcParametri1[7].trim();
                                    WlcParametri[8] = WlcParametri1[8].trim();
                                }
                            }
                            i = FileHDWX.indexOf("PLC_S=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 6);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    String[] PlcParametri1 = Riga.split(";");

                                    //in questo caso vengono riscritti tutti i campi relativi ai parametri PLC
                                    PlcParametri[0] = PlcParametri1[0].trim();
                                    PlcParametri[1] = PlcParametri1[1].trim();
                                    PlcParametri[2] = PlcParametri1[2].trim();
                                    PlcParametri[3] = PlcParametri1[3].trim();
                                    PlcParametri[4] = PlcParametri1[4].trim();
                                    PlcParametri[5] = PlcParametri1[5].trim();
                                    PlcParametri[6] = PlcParametri1[6].trim();
                                    PlcParametri[7] = PlcParametri1[7].trim();
                                    PlcParametri[8] = PlcParametri1[8].trim();
                                }
                            }
                            i = FileHDWX.indexOf("PRINTER_S=");
                            if (i > -1) {
                                Riga = FileHDWX.substring(i + 10);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //estrae il valore del parametro PrinterS
                                        PrinterS = Riga.substring(0, j).trim();
                                    }
                                }
                            }
                            // Field order: FlagS, one empty field, four massimali, two ECR values,
                            // nine WLC values, nine PLC values, PrinterS, then fixed empty fields.
                            String Comando1 = "&/" + FlagS + "//" + MassimaliS[0] + "/" + MassimaliS[1] + "/" + MassimaliS[2] + "/" + MassimaliS[3] + "/" + EcrParametri[0] + "/" + EcrParametri[1] + "/" + WlcParametri[0] + "/" + WlcParametri[1] + "/" + WlcParametri[2] + "/" + WlcParametri[3] + "/" + WlcParametri[4] + "/" + WlcParametri[5] + "/" + WlcParametri[6] + "/" + WlcParametri[7] + "/" + WlcParametri[8] + "/" + PlcParametri[0] + "/" + PlcParametri[1] + "/" + PlcParametri[2] + "/" + PlcParametri[3] + "/" + PlcParametri[4] + "/" + PlcParametri[5] + "/" + PlcParametri[6] + "/" + PlcParametri[7] + "/" + PlcParametri[8] + "/" + PrinterS + "//////////";
                            Errore = !InviaComando(Comando1, true);
                            if (Errore)
                                TipoErrore = 11;
                        }
                        if (!Errore)
                        //verifica se trasferire i dati relativi al ethernet
                        {
                        //estrae i dati relativi alla sezione ethernet contenuta nel file di configurazione
                        Ethernet = "";
                        // The key has a space before "=" and must appear exactly so; "ETHERNET="
                        // is not found. The offset 10 is the length of "ETHERNET =".
                        i = FileHDWX.indexOf("ETHERNET =");


                        if (i > -1) {
                            Riga = FileHDWX.substring(i + 10);
                            j = Riga.indexOf("|");
                            // The value is everything up to the next "|", trimmed, with its ";"
                            // characters kept and sent unchanged.
                            if (j > -1)
                                //estrae le informazioni sull'Ethernet
                                Ethernet = Riga.substring(0, j).trim();

                        }
                        // With no Ethernet data nothing is sent, and the step counts as
                        // successful.
                        if (Ethernet.length() > 0) {
                            //trasferisce i dati relativi al comando Ethernet
                            String Comando1 = "\\/1/" + Ethernet;
                            Errore = !InviaComando(Comando1, true);
                            if (Errore)
                                TipoErrore = 12;


                        }


                        }

                    }
                }
                catch(Exception ex1)
                {
                    // Any exception in the send phase, including index errors from lists that are
                    // too short, ends the transfer here with TipoErrore 14.
                    ex1.printStackTrace();

                Errore = true;
                TipoErrore = 14;

            }


            //verifica quale operazione è stata abortita con l'errore e fornisce un messaggio esplicativo
            if (!Errore)
                DaiMessaggio("Attenzione! Invio del file " + NomeFile + " alla RT eseguito con successo!");
            else {
                String Messaggio;
                // Maps the failed step to its message. Codes without a case, including 1, get the
                // header message.
                switch (TipoErrore) {
                    case 2:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura del Footer!";
                        break;
                    case 3:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura della Denominazione!";
                        break;
                    case 4:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura delle Aliquote IVA!";
                        break;
                    case 6:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dell'Arrotondamento Centesimi!";
                        break;
                    case 7:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dei Codici Ateco!";
                        break;
                    case 8:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura delle Categorie!";
                        break;
                    case 9:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura deli Reparti!";
                        break;
                    case 10:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dei Pagamenti!";
                        break;
                    case 11:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dei Parametri S!";
                        break;
                    case 12:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dei parametri Ethernet!";
                        break;
                    case 14:
                        Messaggio = "Impossibile eseguire la scrittura della configurazione RT!";
                        break;
                    default:
                        Messaggio = "Errore nella scrittura della Intestazione!";
                        break;
                }
                DaiMessaggio(Messaggio);
            }
        }
        else
            DaiMessaggio("Attenzione! Errore nella lettura del file " + NomeFile + "! Verificare il file e riprovare...");


    }
}
