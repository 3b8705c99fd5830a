package com.elmeto.axonfpid_pro_a;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Activity that backs up and sends the register configuration, stored as CONFIGURAZIONE_RT.TXT
 * under FileBackup.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private String VersioneApp, RispostaCompleta, ReplyCode;
    public String Modello, VersioneFW;

    private boolean ConnessioneOK;              // flag di stato della connessione

    public File FileBackup;

     /**
      * Reads the register configuration with a fixed sequence of commands and builds Contenuto as
      * CRLF-terminated "KEY=value;" lines. Each step runs only while Ritorno is 0, so the first
      * failure stops all later reads and no file is written. Codes 2-10, 12 and 13 name the
      * failing step. Code 14 is any exception, including short replies and bad numbers. Code 1 and
      * any other unlisted code fall into the header message.
      */
     private void LeggiConfigurazioneRT() {
        // 0 = nessun errore, altrimenti codice dell'errore
        int Ritorno=0;
        // controllo se ex. cartella BACKUP_RT
        File f=new File(Environment.getExternalStorageDirectory(),"BACKUP_RT");
        if (f.exists()) {
            // costruisco l'intestazione
            String Contenuto=Modello+";"+VersioneFW+";"+"axonFPiD_Pro_A versione: "+VersioneApp+";"+"\r\n";
            String[] Parametri;
            try {
                // controllo connessione...
                if (!ConnessioneOK) InitComm(true);
                if (ConnessioneOK) {
                    Ritorno = InviaComando("O/", true) ?  0 : 1;
                    if (Ritorno==0) {
                        // Fields start after the first 9 characters of the reply. A reply shorter
                        // than 9 throws, which gives code 14. split drops trailing empty fields,
                        // so a reply ending in "/" loses its empty tail.
                        Parametri = RispostaCompleta.substring(9).split("/");
                        // A pair at indices 2n-2 and 2n-1 is written only if at least one more
                        // field follows it. Example: "A/B/C" gives 3 fields and HEADER1. "A/B/"
                        // gives only 2 fields, so HEADER1 is omitted.
                        if (Parametri.length-1>1) {
                            if (Parametri[0].length()>0) Contenuto+="HEADER1="+Parametri[0]+";"+Parametri[1]+";"+"\r\n"; else Contenuto+="HEADER1="+"\r\n";
                        }
                        if (Parametri.length-1>3) {
                            if (Parametri[2].length()>0) Contenuto+="HEADER2="+Parametri[2]+";"+Parametri[3]+";"+"\r\n"; else Contenuto+="HEADER2="+"\r\n";
                        }
                        if (Parametri.length-1>5) {
                            if (Parametri[4].length()>0) Contenuto+="HEADER3="+Parametri[4]+";"+Parametri[5]+";"+"\r\n"; else Contenuto+="HEADER3="+"\r\n";
                        }
                        if (Parametri.length-1>7) {
                            if (Parametri[6].length()>0) Contenuto+="HEADER4="+Parametri[6]+";"+Parametri[7]+";"+"\r\n"; else Contenuto+="HEADER4="+"\r\n";
                        }
                        if (Parametri.length-1>9) {
                            if (Parametri[8].length()>0) Contenuto+="HEADER5="+Parametri[8]+";"+Parametri[9]+";"+"\r\n"; else Contenuto+="HEADER5="+"\r\n";
                        }
                        if (Parametri.length-1>11) {
                            if (Parametri[10].length()>0) Contenuto+="HEADER6="+Parametri[10]+";"+Parametri[11]+";"+"\r\n"; else Contenuto+="HEADER6="+"\r\n";
                        }
                        if (Parametri.length-1>13) {
                            if (Parametri[12].length()>0) Contenuto+="HEADER7="+Parametri[12]+";"+Parametri[13]+";"+"\r\n"; else Contenuto+="HEADER7="+"\r\n";
                        }
                        if (Parametri.length-1>15) {
                            if (Parametri[14].length()>0) Contenuto+="HEADER8="+Parametri[14]+";"+Parametri[15]+";"+"\r\n"; else Contenuto+="HEADER8="+"\r\n";
                        }
                    } else Ritorno = 1;
                    if (Ritorno==0) {   // leggo FOOTERS
                        Ritorno = InviaComando("f/",true) ?  0 : 2;
                        if (Ritorno==0) {
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String Tipo;    // 0: nessuno spazio iniziale, 1: spazio iniziale, 2: spazio iniziale e finale
                            // campo Footer1  con tipo...
                            if (Parametri.length-1>1) {
                                // A field made of a single space both starts and ends with a
                                // space, so it gets Tipo 2.
                                if (Parametri[0].length()>0 && Parametri[0].charAt(0)==' ') {
                                    if (Parametri[0].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[0].length()>0) Contenuto+="FOOTER1="+Parametri[0]+";"+Parametri[1]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER1="+"\r\n";
                            }
                            if (Parametri.length-1>3) {
                                if (Parametri[2].length()>0 && Parametri[2].charAt(0)==' ') {
                                    if (Parametri[2].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[2].length()>0) Contenuto+="FOOTER2="+Parametri[2]+";"+Parametri[3]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER2="+"\r\n";
                            }
                            if (Parametri.length-1>5) {
                                if (Parametri[4].length()>0 && Parametri[4].charAt(0)==' ') {
                                    if (Parametri[4].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[4].length()>0) Contenuto+="FOOTER3="+Parametri[4]+";"+Parametri[5]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER3="+"\r\n";
                            }
                            // Footer4
                            if (Parametri.length-1>7) {
                                if (Parametri[6].length()>0 && Parametri[6].charAt(0)==' ') {
                                    if (Parametri[6].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[6].length()>0) Contenuto+="FOOTER4="+Parametri[6]+";"+Parametri[7]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER4="+"\r\n";
                            }
                            // footer 5
                            if (Parametri.length-1>9) {
                                if (Parametri[8].length()>0 && Parametri[8].charAt(0)==' ') {
                                    if (Parametri[8].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[8].length()>0) Contenuto+="FOOTER5="+Parametri[8]+";"+Parametri[9]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER5="+"\r\n";
                            }
                            // footer 6
                            if (Parametri.length-1>11) {
                                if (Parametri[10].length()>0 && Parametri[10].charAt(0)==' ') {
                                    if (Parametri[10].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[10].length()>0) Contenuto+="FOOTER6="+Parametri[10]+";"+Parametri[11]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER6="+"\r\n";
                            }
                        } else Ritorno = 2;
                    }
                    if (Ritorno==0) {   // leggo flag denominazione
                        Ritorno = InviaComando(",/20/",true) ?  0 : 3;
                        if (Ritorno==0) {   // controllo la lunghezza del primo campo
                            String FlagDenominazione="DENOMINAZIONE=000000000000;"; // inizializzo con valore di default
                            String Param0=RispostaCompleta.substring(9).split("/")[0];
                            // trim removes every leading and trailing char up to U+0020, which
                            // includes 0x00.
                            Param0=Param0.trim();   // per togliere eventuali spazi e 0x00
                            // Only a value longer than 8 characters replaces the default of twelve
                            // zeros.
                            if (Param0.length()>8) FlagDenominazione="DENOMINAZIONE="+Param0+";";
                            Contenuto+=FlagDenominazione+"\r\n";
                        } else Ritorno = 3;
                    }
                    if (Ritorno==0) {       // leggo Aliquote IVA
                        Ritorno = InviaComando("e/",true) ?  0 : 4;
                        if (Ritorno==0) {
                            // 36 campi
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String FlagIVA="ALIQUOTE_IVA=";
                            // alle prime 12 tolgo ".00"
                            for (int k=0; k<12; k++) FlagIVA+=Parametri[k].trim().replace(".00","")+";";
                            // le altre restano come sono
                            for (int k=12; k<36; k++) FlagIVA+=Parametri[k].trim()+";";
                            Contenuto+=FlagIVA+"\r\n";
                        } else Ritorno = 4;
                    }
                    if (Ritorno==0) {
                        // i campi vuoti diventano "0"
                        Ritorno = InviaComando(",/16/",true) ?  0 : 5;
                        if (Ritorno==0) {
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String Param2 = Parametri[2];
                            String Param3 = Parametri[3];
                            String Param5 = Parametri[5];
                            String Param6 = Parametri[6];
                            Param2=Param2.trim();
                            Param3=Param3.trim();
                            Param5=Param5.trim();
                            Param6=Param6.trim();
                            // The five values are joined with no separator and then followed by
                            // "0000;". Fields 2, 3, 5 and 6 default to "0" when empty, but field 4
                            // is copied as is. Example: "1","","0","","1" gives
                            // "VENTILAZIONE=100010000;". An empty field 4 makes the value one
                            // character shorter.
                            String FlagVentilaIVA="VENTILAZIONE="+(Param2.length()==0 ? "0" : Param2);
                            FlagVentilaIVA+=(Param3.length()==0 ? "0" : Param3);
                            FlagVentilaIVA+=Parametri[4].trim();
                            FlagVentilaIVA+=(Param5.length()==0 ? "0" : Param5);
                            FlagVentilaIVA+=(Param6.length()==0 ? "0" : Param6);
                            FlagVentilaIVA+="0000;";
                            if (Ritorno==0) Contenuto+=FlagVentilaIVA+"\r\n";
                        } else Ritorno = 5;
                    }
                    if (Ritorno==0) {
                        Ritorno = InviaComando(",/96/",true) ?  0 : 6;
                        if (Ritorno==0) {
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String FlagArrCent="ARROTONDAMENTO=";
                            Parametri[0] = Parametri[0].trim();
                            // Only exactly "1" gives 1. Any other value, including empty, is
                            // written as 0.
                            FlagArrCent+=(Parametri[0].equals("1") ? "1;" : "0;");
                            Contenuto+=FlagArrCent+"\r\n";
                        } else {
                            if (ReplyCode.equals("05")) {
                                // default: nessun arrotondamento
                                Contenuto+="ARROTONDAMENTO=0;"+"\r\n";
                            } else Ritorno = 6;
                        }
                    }
                    if (Ritorno==0) {
                        Ritorno = InviaComando(",/18/",true) ?  0 : 7;
                        if (Ritorno==0) {
                            // 24 campi: codice e descrizione alternati
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String ListaCodici="ATECO_CODICI=";
                            String ListaDescr="ATECO_DESCRIZIONI=";
                            // The reply needs at least 24 fields. Even indices are codes, which
                            // default to "000000", and odd indices are descriptions, making 12
                            // pairs in all.
                            for (int k=0; k<24; k++) {
                                String StrCAD=Parametri[k].trim();
                                if (k%2==0) {   // siamo sul codice
                                    if (StrCAD.length()==0) StrCAD="000000";
                                    ListaCodici+=StrCAD+";";
                                } else {
                                    // The default description uses the field index, not the pair
                                    // number, so an empty second description becomes "ATECO-3".
                                    if (StrCAD.length()==0) StrCAD="ATECO-"+k;
                                    ListaDescr+=StrCAD+";";
                                }
                            }
                            Contenuto+=ListaCodici+"\r\n";
                            Contenuto+=ListaDescr+"\r\n";
                        } else Ritorno = 7;
                    }
                    if (Ritorno==0) {
                        // 20 categorie, ognuna come CATEGORIAk=descrizione;
                        StringBuilder Categoria;
                        // One command per category, 1 to 20. Each reply is a separate round trip,
                        // so a failure partway leaves only earlier lines in Contenuto, and nothing
                        // is saved.
                        for (int k = 1; k <= 20; k++) {
                            Ritorno = InviaComando("Q/"+k+"/",true) ? 0 : 8;
                            if (Ritorno==0) {
                                Parametri = RispostaCompleta.substring(9).split("/");
                                Categoria = new StringBuilder(Parametri[0].trim());
                                // porto la descrizione a 20 caratteri aggiungendo spazi
                                if (Categoria.length() < 20) Categoria = new StringBuilder(String.format("%-20s", Categoria.toString()));
                                Contenuto+="CATEGORIA"+k+"="+Categoria+";"+"\r\n";
                            } else k=20; // forzo l'uscita dal ciclo in caso di errore
                        }
                    }
                    if (Ritorno==0) {       // leggo i 60 reparti
                        StringBuilder DescrRepe;
                        for (int k = 1; k <= 60; k++) {
                            Ritorno = InviaComando(":/"+k+"/",true) ? 0 : 9;
                            if (Ritorno == 0) {
                                Parametri = RispostaCompleta.substring(9).split("/");
                                DescrRepe = new StringBuilder(Parametri[0].trim());
                                if (DescrRepe.length()==0) DescrRepe = new StringBuilder("REPARTO" + k);
                                String Record="REPARTO"+k+"=";
                                DescrRepe = new StringBuilder(DescrRepe.toString().replace("/", "~"));
                                Record+=DescrRepe+";";
                                // parseInt normalizes the number, e.g. " 05" becomes "5". A
                                // non-numeric value throws, so the whole read ends with code 14
                                // rather than 9.
                                Record+=Integer.parseInt(Parametri[1].trim())+";";
                                Record+=Parametri[2].trim()+";";
                                Record+=Parametri[3].trim()+";";
                                Record+=Parametri[4].trim()+";";
                                Record+=Parametri[5].trim()+";";
                                Record+=Parametri[6].trim()+";";
                                Contenuto+=Record+"\r\n";
                            } else k = 60; // forzo l'uscita dal ciclo in caso di errore
                        }
                    }
                    if (Ritorno==0) {
                        String Record;
                        for (int k = 1; k <= 20; k++) {
                            Ritorno = InviaComando("{/"+k+"/",true) ? 0 : 10;
                            if (Ritorno == 0) {
                                Parametri = RispostaCompleta.substring(9).split("/");
                                Record="PAGAMENTO"+k+"=";
                                Record+=Parametri[0].trim()+";";
                                Record+=Parametri[1].trim()+";";
                                // Field 2 is dropped, but an empty slot is kept so that later
                                // columns stay in position.
                                Record+=";"; // Parametri[2] non viene usato
                                Parametri[3]=Parametri[3].trim();
                                Record+=Parametri[3]+";";
                                Parametri[4] = Parametri[4].trim();
                                // Fields 4 and 5 must be a single character. Both an empty field
                                // and anything longer become "0", so "12" is written as "0".
                                if (Parametri[4].length()==0) Parametri[4]="0";
                                if (Parametri[4].length()>1) Parametri[4]="0"; //forzo a 0...
                                Record+=Parametri[4]+";";
                                Parametri[5] = Parametri[5].trim();
                                if (Parametri[5].length()==0) Parametri[5]="0";
                                if (Parametri[5].length()>1) Parametri[5]="0"; //forzo a 0...
                                Record+=Parametri[5]+";";
                                Record+=Parametri[6].trim()+";";
                                Record+=Parametri[7].trim()+";";
                                Record+=Parametri[8].trim()+";";
                                Contenuto+=Record+"\r\n";
                            } else k = 20; // forzo l'uscita dal ciclo in caso di errore
                        }
                    }
                    if (Ritorno==0) {
                        // messaggi, tempo di scroll e data/ora con valori di default
                        for (int k=1; k<=10; k++) Contenuto+="MESSAGGIO"+k+"="+";"+"\r\n";
                        Contenuto+="TEMPO_SCROLL=10;"+"\r\n";
                        Contenuto+="DATA_ORA=0;"+"\r\n";
                    }
                    if (Ritorno==0) {       // leggo i parametri S
                        String Record;
                        Ritorno = InviaComando("|/",true) ? 0 : 12;
                        if (Ritorno==0) {
                            Parametri = RispostaCompleta.substring(9).split("/");

                            // compongo FLAG_S...
                            String Flag=Parametri[0].trim();
                            // Flag must be at least 40 characters, since charAt(39) is read; a
                            // shorter one throws, which the outer catch turns into code 14. The
                            // result is 33 characters: 0-14, then 36, 15 and 39 in that order, two
                            // derived digits, 19-20, 23, 25-29, 32, "00", 35, "0". Characters 16,
                            // 24, 30, 31, 33, 34, 37 and 38 are not copied.
                            Record = Flag.substring(0,15) + Flag.charAt(36) + Flag.charAt(15) + Flag.charAt(39);
                            // Each derived digit is "0" when the first character is "0". Otherwise
                            // it is "2" when the second character is "0", else "1". Example:
                            // flag[17]='1' and flag[21]='0' give "2".
                            if (Flag.substring(17,18).equals("0")) {
                                Record=Record+"0";
                            } else
                                if (Flag.substring(21,22).equals("0")) Record=Record+"2"; else Record=Record+"1";
                            if (Flag.substring(18,19).equals("0")) {
                                Record=Record+"0";
                            } else
                                if (Flag.substring(22,23).equals("0")) Record=Record+"2"; else Record=Record+"1";
                            Record=Record+Flag.substring(19,21);
                            Record=Record+Flag.charAt(23)+Flag.substring(25,30);
                            Record=Record+Flag.charAt(32)+"00";
                            Record=Record+Flag.charAt(35)+"0";
                            if (Ritorno==0) Contenuto+="FLAG_S="+Record+";"+"\r\n";
                        }
                        if (Ritorno==0) {
                            // No new command is sent here: this and the next blocks re-split the
                            // same "|/" reply. It must hold at least 27 fields, up to index 26, or
                            // the lookup throws and gives code 14.
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[2].trim()+";"+Parametri[3].trim()+";"+Parametri[4].trim()+";"+Parametri[5].trim()+";"+"0.00;0.00;0.00;";
                            if (Ritorno==0) Contenuto+="MASSIMALI_S="+Record+"\r\n";
                        }
                        if (Ritorno==0) {
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[6].trim()+";"+Parametri[7].trim()+";";
                            if (Ritorno==0) Contenuto+="ECR_S="+Record+"\r\n";
                        }
                        if (Ritorno==0) {
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[8].trim()+";"+Parametri[9].trim()+";"+Parametri[10].trim()+";"+Parametri[11].trim()+";"+Parametri[12].trim()+";"+Parametri[13].trim()+";"+Parametri[14].trim()+";"+Parametri[15].trim()+";"+Parametri[16].trim()+";";
                            if (Ritorno==0) Contenuto+="WLC_S="+Record+"\r\n";
                        }
                        if (Ritorno==0) {
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[17].trim()+";"+Parametri[18].trim()+";"+Parametri[19].trim()+";"+Parametri[20].trim()+";"+Parametri[21].trim()+";"+Parametri[22].trim()+";"+Parametri[23].trim()+";"+Parametri[24].trim()+";"+Parametri[25].trim()+";";
                            if (Ritorno==0) Contenuto+="PLC_S="+Record+"\r\n";
                        }
                        if (Ritorno==0) {
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[26].trim()+";";
                            if (Ritorno==0) Contenuto+="PRINTER_S="+Record+"\r\n";
                        }
                    }
                    if (Ritorno==0) {
                        Ritorno = InviaComando(",/1/",true) ?  0 : 13;
                        if (Ritorno==0) {
                            // parametri Ethernet
                            Parametri=RispostaCompleta.substring(9).split("/");
                            String Encription="101000000";  // valore di default
                            if (Parametri[0].trim().equals("1")) Encription="111000000"; // con il DHCP attivo
                            // Characters 5-6 of the default are replaced with field 13, which is
                            // expected to be two characters. Example: DHCP "1" and protocol "10"
                            // give "11100"+"10"+"00" = "111001000". A field of any other length
                            // shifts the trailing zeros.
                            Encription=Encription.substring(0,5)+Parametri[13].trim()+Encription.substring(7);
                            // Field order in the ETHERNET line: port (4), 0, 0, empty, remote IP
                            // (3), gateway (5), DNS1 (6), DNS2 (7), mask (8), two empty fields,
                            // encryption string, web service port (14).
                            Contenuto+="ETHERNET = "+Parametri[4].trim()+"/0/0//"+Parametri[3].trim()+"/"+Parametri[5].trim()+"/"+Parametri[6].trim()+"/"
                                       +Parametri[7].trim()+"/"+Parametri[8].trim()+"///"+Encription+"/"+Parametri[14].trim()+"/"+"\r\n";
                            // The readable lines below only repeat the values. The last one ends
                            // without CRLF, and DHCP uses the untrimmed field.
                            Contenuto+="DHCP (0 : Disabled, 1 : Enabled) = "+Parametri[0]+"\r\n";
                            Contenuto+="TCP FISSO (1 : TCP) = "+Parametri[1].trim()+"\r\n";
                            Contenuto+="IP STAMPANTE = "+Parametri[2].trim()+"\r\n";
                            Contenuto+="REMOTE IP ADDRESS = "+Parametri[3].trim()+"\r\n";
                            Contenuto+="PORT NUMBER = "+Parametri[4].trim()+"\r\n";
                            Contenuto+="WEB SERVICE PORT = "+Parametri[14].trim()+"\r\n";
                            Contenuto+="GATEWAY = "+Parametri[5].trim()+"\r\n";
                            Contenuto+="DNS 1 = "+Parametri[6].trim()+"\r\n";
                            Contenuto+="DNS 2 (NON USATO) = "+Parametri[7].trim()+"\r\n";
                            Contenuto+="MASK = "+Parametri[8].trim()+"\r\n";
                            Contenuto+="PROTOCOLLO (10 = ETHERNET, 00 = SERIALE, 11 = USB) = "+Parametri[13].trim();
                        }
                    }
                }
            } catch (Exception FSMia) {
                FSMia.printStackTrace();
                Ritorno = 14;
            }
            // logicamente dò un messaggio se c'è qualche errore e esco...
            if (Ritorno>0) {
                String Msg ;
                switch (Ritorno) {
                case 2 : Msg = "Operazione abbandonata! Errore nella lettura del Footer!"; break;
                case 3 : Msg = "Operazione abbandonata! Errore nella lettura della Denominazione!"; break;
                case 4 : Msg = "Operazione abbandonata! Errore nella lettura delle Aliquote IVA!"; break;
                case 5 : Msg = "Operazione abbandonata! Errore nella lettura della Ventilazione IVA!"; break;
                case 6 : Msg = "Operazione abbandonata! Errore nella lettura dell'Arrotondamento Centesimi!"; break;
                case 7 : Msg = "Operazione abbandonata! Errore nella lettura dei Codici Ateco!"; break;
                case 8 : Msg = "Operazione abbandonata! Errore nella lettura delle Categorie!"; break;
                case 9 : Msg = "Operazione abbandonata! Errore nella lettura deli Reparti!"; break;
                case 10 : Msg = "Operazione abbandonata! Errore nella lettura dei Pagamenti!"; break;
                case 12 : Msg = "Operazione abbandonata! Errore nella lettura dei Parametri S!"; break;
                case 13 : Msg = "Operazione abbandonata! Errore nella lettura dei parametri Ethernet!"; break;
                case 14 : Msg = "Impossibile eseguire la lettura della configurazione RT!"; break;
                default : Msg = "Errore nella lettura della Intestazione!";
                }
                DaiMessaggio(Msg);
            } else {
                // procedo a salvare il file di configurazione
                File fin = new File(FileBackup,"CONFIGURAZIONE_RT.TXT");
                FileOutputStream FW;
                try {
                    // Any exception while writing gives code 15, and then only the error message
                    // is shown.
                    if (fin.exists()) fin.delete();
                    FW = new FileOutputStream(new File(FileBackup, "CONFIGURAZIONE_RT.TXT"));
                    // getBytes uses the platform default charset.
                    FW.write(Contenuto.getBytes());
                } catch (Exception FSMia) {
                    FSMia.printStackTrace();
                    Ritorno = 15;
                }
                if (Ritorno==15) {
                    DaiMessaggio("Errore! Impossibile salvare il file di configurazione!");
                } else DaiMessaggio("Attenzione! Salvataggio del file CONFIGURAZIONE_RT.TXT nella cartella BACKUP_RT eseguito con successo!");
            }
        } else DaiMessaggio("Impossibile avviare la lettura della configurazione RT! Cartella BACKUP_RT non trovata!");
    }

    public void onClickinviaconf(View v) {
        // se presente il file della configurazione del registratore, avvio l'invio
        File fcond = new File(FileBackup,"CONFIGURAZIONE_RT.TXT");
        // Nothing is sent unless the file exists. The send starts only when OK is pressed in the
        // dialog, and runs in that click callback.
        if (fcond.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Avviso").setMessage("Attenzione! L'esito dell'operazione sarà visualizzato nel messaggio di chiusura. Premere OK e attendere...");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InviaConfigurazioneRT();
                }
            }).show();
        } else DaiMessaggio("Attenzione! File CONFIGURAZIONE_RT.TXT non presente nella cartella BACKUP_RT in external storage!");
    }
}
