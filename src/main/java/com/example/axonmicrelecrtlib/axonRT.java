/*
 * Drives a fiscal RT device over a TCP socket. The caller sets address, port and timeout, may open
 * the connection with InitComunication, then sends one command with PrintSingleCMD or a batch of
 * separator-split rows with PrintAllCMD. InitComunication and the two Print methods hand the
 * socket work to a task on a new single-thread executor and then poll a volatile flag every 50 ms,
 * so the calling thread blocks until the task has written its results into shared fields. Each
 * reply is read until it holds at least eight characters and is read as a two-character hex reply
 * code plus two hex status bytes; single commands decode the status into the Device_ and Fiscal_
 * flags, while batches use the ActionCode picked per reply code to resend a row, move on or abort
 * the receipt with a cancel command. The socket and its streams are shared fields: a command opens
 * them when no connection is marked open, keeps them open after a reply, and closes them after a
 * send or read failure or a timeout.
 */
package com.example.axonmicrelecrtlib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds one device session: connection objects, the inputs of the command being run and the
 * decoded results of the last reply all live in instance fields that the caller thread and the
 * worker task share; each Print call blocks its caller until the worker has finished, and the
 * results stay in place until the next call overwrites them.
 */
public class axonRT
{
    /**
     * Library version string returned by getVersione; nothing else reads it.
     */
    private String Versione = "1.0.1";
    /**
     * Address of the RT, read each time a socket is connected; a new value takes effect only at
     * the next connect, which happens when ConnessioneOK is false.
     */
    private String IPrt = "0.0.0.0";
    /**
     * TCP port used together with IPrt at every connect.
     */
    private Integer Portart = 9101;
    /**
     * Reply timeout in seconds; every read waits at most TimeoutComando * 1000 ms, so 15 gives
     * 15000 ms. As with Socket.setSoTimeout, a value of 0 would let reads wait without limit.
     */
    private Integer TimeoutComando = 15;
    /**
     * True once a worker has connected the socket and taken its streams; ChiudiConnessione and
     * every failed connect set it false. The Print workers test it to decide whether to connect
     * before sending. It is not volatile: the caller reads it only after seeing a volatile flag
     * that the same worker set afterwards.
     */
    private Boolean ConnessioneOK = false;
    /**
     * Handshake for InitComunication and CloseComunication: the caller sets it true, the connect
     * task or ChiudiConnessione sets it false as its last step, and the caller polls until it is
     * false. Being volatile, its write also makes ConnessioneOK, written just before, visible to
     * the polling thread.
     */
    private volatile Boolean WaitConnessione = false;
    /**
     * Two-character reply code of the last reply as the RT sent it; failure paths write "00" as
     * well, so only Esito tells success from failure.
     */
    private String ReplyCode = "00";
    /**
     * Device status byte as eight '0'/'1' characters, bit 7 first, written by SetStatus and reset
     * by ClearStatus.
     */
    private String DeviceStatus = "00000000";
    private String FiscalStatus = "00000000";
    /**
     * Text for the last failure, from SetDescrizioneErrore or from the worker's own messages;
     * empty after a successful command.
     */
    private String DescrizioneErrore = "";
    /**
     * Handling class picked by SetDescrizioneErrore for the last error reply: 2 by default, 1 for
     * the busy code, 4 for replies that InviaScontrino resends, 9 for replies that end a receipt.
     */
    private Integer ActionCode = 0;
    /**
     * Command text set by PrintSingleCMD and written as-is by the InviaComando worker.
     */
    private String ComandoRT = "";
    /**
     * Raw reply text after a reply, or a marker such as "ERRORE" or "ERRORE TIMEOUT"; null until
     * the first Print call.
     */
    private String Risposta;
    /**
     * Overall result of the last operation, read by the caller once the worker has signalled the
     * end.
     */
    private Boolean Esito = false;
    /**
     * Set by a worker when a read times out, steering the outcome checks into the timeout branch.
     */
    private Boolean lTimeout = false;
    /**
     * Set by the worker as its last step; the Print methods wait on it. Volatile, so the caller
     * sees it and the results the worker wrote before it.
     */
    private volatile Boolean EndComando = false;
    /**
     * Flags decoded from the device status byte; each is null until the first SetStatus or
     * ClearStatus, so their getters return null before any command has run.
     */
    private Boolean Device_Busy;
    private Boolean Device_FatalError;
    private Boolean Device_PaperEnd;
    private Boolean Device_BatteryWarning;
    private Boolean Device_PrinterOffline;
    private Boolean Device_FiscalFileFull;
    private Boolean Device_PrinterTimeout;
    private Boolean Device_CutterError;
    /**
     * Flags decoded from the fiscal status byte by SetStatus; like the device flags they are null
     * until the first command.
     */
    private Boolean Fiscal_DrawerOpen;
    private Boolean Fiscal_DayOpen;
    private Boolean Fiscal_ReceiptOpen;
    private Boolean Fiscal_TransactionInPayment;
    private Boolean Fiscal_CashInOpen;
    private Boolean Fiscal_CashOutOpen;
    private Boolean Fiscal_EJreportOpen;

    /**
     * Socket and its two streams, shared by every worker and by ChiudiConnessione; each new
     * connection replaces all three.
     */
    private Socket mysocket;
    private OutputStream nos = null;
    private InputStream nis = null;

    /**
     * Written only by InviaScontrino from the reply codes it resends on; PrintSingleCMD leaves
     * them at their last value.
     */
    private Boolean FineCarta = false;
    private Boolean SportelloAperto = false;
    private Boolean DisplayDisconnesso = false;

    /**
     * Policy for ActionCode 2 errors in a batch: 2 aborts the receipt and writes ComandoAnnullo,
     * any other value lets the batch go on with the next row.
     */
    private Integer AzioneSuErrore = 1;
    /**
     * Bytes written after a batch is aborted; no reply to them is read.
     */
    private String ComandoAnnullo = "+/";

    /**
     * Rows for PrintAllCMD, joined by the platform line separator and split again by the
     * InviaScontrino worker.
     */
    private String BufferComandi = "";

    public String getVersione() {
        return this.Versione;
    }
    public void setIPrt(String IPrt) {
        this.IPrt = IPrt;
    }
    public String getIPrt() {
        return this.IPrt;
    }
    public void setPortart(Integer Portart) {
        this.Portart = Portart;
    }
    public Integer getPortart() {
        return this.Portart;
    }
    /**
     * Read when a command starts its reads, so a new value applies from the next command on.
     */
    public void setTimeoutComando(Integer TimeoutComando) {
        this.TimeoutComando = TimeoutComando;
    }
    public Integer getTimeoutComando() {
        return this.TimeoutComando;
    }


    /**
     * Result getters: their values are complete once a Print call has returned, since the worker
     * has set EndComando after writing them.
     */
    public String getDescrizioneErrore() {
        return DescrizioneErrore;
    }
    public String getReplyCode() {
        return ReplyCode;
    }
    public String getRisposta() {
        return Risposta;
    }
    public Integer getActionCode() {
        return ActionCode;
    }
    public String getDeviceStatus() {
        return DeviceStatus;
    }
    public Boolean getDevice_Busy() {
        return Device_Busy;
    }
    public Boolean getDevice_FatalError() { return Device_FatalError; }
    public Boolean getDevice_PaperEnd() {
        return Device_PaperEnd;
    }
    public Boolean getDevice_BatteryWarning() {
        return Device_BatteryWarning;
    }
    public Boolean getDevice_PrinterOffline() {
        return Device_PrinterOffline;
    }
    public Boolean getDevice_FiscalFileFull() {
        return Device_FiscalFileFull;
    }
    public Boolean getDevice_PrinterTimeout() {
        return Device_PrinterTimeout;
    }
    public Boolean getDevice_CutterError() {
        return Device_CutterError;
    }
    public String getFiscalStatus() {
        return FiscalStatus;
    }
    public Boolean getFiscal_DrawerOpen() {
        return Fiscal_DrawerOpen;
    }
    public Boolean getFiscal_DayOpen() {
        return Fiscal_DayOpen;
    }
    public Boolean getFiscal_ReceiptOpen() {
        return Fiscal_ReceiptOpen;
    }
    public Boolean getFiscal_TransactionInPayment() {
        return Fiscal_TransactionInPayment;
    }
    public Boolean getFiscal_CashInOpen() {
        return Fiscal_CashInOpen;
    }
    public Boolean getFiscal_CashOutOpen() {
        return Fiscal_CashOutOpen;
    }
    public Boolean getFiscal_EJreportOpen() {
        return Fiscal_EJreportOpen;
    }
    /**
     * Only batch runs set these three; after PrintSingleCMD they still describe the last batch.
     */
    public Boolean getFineCarta() {
        return FineCarta;
    }
    public Boolean getSportelloAperto() {
        return SportelloAperto;
    }
    public Boolean getDisplayDisconnesso() {
        return DisplayDisconnesso;
    }

    public void setAzioneSuErrore(Integer AzioneSuErrore) {
        this.AzioneSuErrore = AzioneSuErrore;
    }
    public void setComandoAnnullo(String ComandoAnnullo) {
        this.ComandoAnnullo = ComandoAnnullo;
    }


    /**
     * Opens the connection in up to two attempts, each run on a background task while this thread
     * polls WaitConnessione every 50 ms. If each connect waits its full 1000 ms, an unreachable RT
     * makes the call return false after about two seconds, with DescrizioneErrore set.
     */
    public Boolean InitComunication(){
        Boolean lret = true;

        DescrizioneErrore = "";
        // an open connection is closed before a new one is made
        if(ConnessioneOK) ChiudiConnessione();
        ConnessioneOK = false;
        // Must be true before AvviaConnessione starts its task; set afterwards, it could overwrite
        // the task's false and the wait below would never end.
        WaitConnessione = true;

        AvviaConnessione();

        lret = true;
        // An interrupt is printed and the polling goes on, so this loop ends only when the task
        // clears the flag.
        while(lret) {
            try {
                Thread.sleep(50);
                if(!WaitConnessione)
                    lret = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Second attempt: the socket from the first one is closed first. ChiudiConnessione runs on
        // this thread and clears WaitConnessione itself, so the wait after it ends at its first 50
        // ms check.
        if(!ConnessioneOK) {
            WaitConnessione = true;

            ChiudiConnessione();
            lret = true;
            while(lret) {
                try {
                    Thread.sleep(50);
                    if(!WaitConnessione)
                        lret = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Set again before the second task starts, for the same ordering reason as the first.
            WaitConnessione = true;

            AvviaConnessione();
            lret = true;
            while(lret) {
                try {
                    Thread.sleep(50);
                    if(!WaitConnessione)
                        lret = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if(!ConnessioneOK){
            DescrizioneErrore = "Connessione a RT non riuscita!";
        }

        // This is the value the worker left, made visible by the volatile handshake.
        return ConnessioneOK;
    }

    /**
     * Closes the socket and streams on the calling thread. Returns false only if the short wait
     * after closing was interrupted; an error inside ChiudiConnessione is printed, not returned.
     * DescrizioneErrore is empty on return in both cases.
     */
    public Boolean CloseComunication(){
        Boolean lret = true;
        Boolean lEsito = true;

        WaitConnessione = true;
        DescrizioneErrore = "";

        // ChiudiConnessione clears WaitConnessione before the loop starts, so the loop runs a
        // single 50 ms sleep.
        ChiudiConnessione();
        lret = true;
        while(lret) {
            try {
                Thread.sleep(50);
                if(!WaitConnessione)
                    lret = false;
            } catch (InterruptedException e) {
                lEsito = false;
                e.printStackTrace();
                DescrizioneErrore = "Disconnessione RT non riuscita!";
            }
        }
        DescrizioneErrore = "";

        return lEsito;
    }

    /**
     * Sends one command and waits for its reply; returns Esito, with the details in Risposta,
     * ReplyCode, DescrizioneErrore and the status getters.
     */
    public Boolean PrintSingleCMD(String Comando){
        Boolean lret = true;

        ComandoRT = Comando;
        // Result fields are cleared before the worker starts. The worker overwrites ReplyCode and
        // the status fields on each of its paths, while ActionCode changes only on an error reply.
        Risposta = "";
        DescrizioneErrore = "";
        Esito = false;

        lTimeout = false;
        // EndComando must be false before InviaComando starts its task: left true from the
        // previous command, the loop below would end at its first check and return that command's
        // Esito.
        EndComando = false;

        InviaComando();

        // The wait ends only when the worker sets EndComando; an interrupt is printed and polling
        // continues.
        while(lret) {
            try {
                Thread.sleep(50);
                if(EndComando)
                    lret = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return Esito;
    }

    /**
     * Sends a receipt as rows, one write per row, each waiting for its reply before the next. An
     * empty string fails at once without touching the socket and leaves ReplyCode and the status
     * fields from the last command; a null string throws NullPointerException from length().
     */
    public Boolean PrintAllCMD(String Comandi){
        Boolean lret = true;

        if(Comandi.length() == 0){
            Esito = false;
            Risposta = "ERRORE";
            DescrizioneErrore = "Struttura Comando Errata";

            lret = false;
        }

        if(lret) {
            // Same reset and EndComando ordering as PrintSingleCMD, here handing BufferComandi to
            // InviaScontrino.
            BufferComandi = Comandi;
            Risposta = "";
            DescrizioneErrore = "";
            Esito = false;

            lTimeout = false;
            EndComando = false;

            InviaScontrino();

            lret = true;
            while (lret) {
                try {
                    Thread.sleep(50);
                    if(EndComando)
                        lret = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return Esito;
    }

    /**
     * Starts the connect on a new single-thread executor and returns at once; the caller learns
     * the outcome only through WaitConnessione and ConnessioneOK.
     */
    private void AvviaConnessione(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    InetSocketAddress socketAddress = new InetSocketAddress(IPrt, Portart);
                    // A new Socket for each call, since a closed socket cannot be connected again.
                    mysocket = new Socket();

                    for(int x=0; x < 5; x++) {
                        // connect waits up to 1000 ms; a refusal or a timeout throws IOException,
                        // which the catch records as a failed connection.
                        mysocket.connect(socketAddress,1000);

                        if (mysocket.isConnected()){
                            // The streams are taken here once and reused by every later command
                            // until ChiudiConnessione closes them.
                            nos = mysocket.getOutputStream();
                            nis = mysocket.getInputStream();

                            ConnessioneOK = true;
                            break;
                        }
                        else{
                            ConnessioneOK = false;
                        }
                    }
                }
                catch (IOException ex){
                    ex.printStackTrace();
                    ConnessioneOK = false;
                }

                // Cleared last on both the success and the IOException path, after ConnessioneOK
                // holds its final value.
                WaitConnessione = false;
            }
        });
        // The executor is shut down right after taking its one task; the caller waits on
        // WaitConnessione rather than on the executor, and this task has no sleep for the
        // interrupt to cut short.
        executor.shutdownNow();
    }

    /**
     * Closes socket and streams and marks the connection closed. Any exception, including one from
     * a socket that was never created, is printed, and the flags are reset afterwards anyway, so
     * no exception leaves this method.
     */
    private void ChiudiConnessione(){

        try {
            mysocket.close();
            nos.close();
            nis.close();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        ConnessioneOK = false;
        // Clearing WaitConnessione here lets InitComunication and CloseComunication end their
        // waits when they call this directly.
        WaitConnessione = false;
    }
    /**
     * Runs one command on a background task: connect if no connection is marked open, write
     * ComandoRT, read the reply, fill the result fields and set EndComando as the very last step.
     */
    private void InviaComando(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean lok = true;

                // Reuses an open connection; otherwise connects here with the same 1000 ms limit
                // as AvviaConnessione.
                if(!ConnessioneOK){
                    try {
                        InetSocketAddress socketAddress = new InetSocketAddress(IPrt, Portart);
                        mysocket = new Socket();

                        // lok starts false so that a connect that never marks success skips the
                        // send.
                        lok = false;
                        for(int x=0; x < 5; x++) {
                            mysocket.connect(socketAddress,1000);

                            if (mysocket.isConnected()){                                
                                nos = mysocket.getOutputStream();
                                nis = mysocket.getInputStream();

                                ConnessioneOK = true;
								lok = true;
                                break;
                            }
                            else{
                                ConnessioneOK = false;
                                lok = false;
                            }
                        }
                    }
                    catch (IOException ex){
                        ex.printStackTrace();
                        lok = false;
                        ConnessioneOK = false;
                    }
                }

                if(lok) {
                    Boolean lLeggi;
                    byte[] bBuffer;

                    lLeggi = true;
                    // true while sending the command, false while reading the reply
                    Boolean lTipoErrore = true;
                    String sBuffer = "";

                    try {
                        lTimeout = false;
                        // The read timeout is set per command, so a changed TimeoutComando applies
                        // from the next command.
                        mysocket.setSoTimeout(TimeoutComando * 1000);

                        // getBytes uses the platform default charset; no terminator is added to
                        // the command.
                        bBuffer = ComandoRT.getBytes();
                        nos.write(bBuffer);
                        // From here on a failure counts as a read error, because write returned
                        // without an exception.
                        lTipoErrore = false;

                        sBuffer = "";
                        lLeggi = true;
                        // Reads until the 8 characters of code and status are there; a reply
                        // split after them is not joined. -1: the RT closed the connection.
                        while (lLeggi) {
                            bBuffer = new byte[1024];

                            int nRead = nis.read(bBuffer);
                            if (nRead != -1) {
                                // new String decodes the whole 1024-byte buffer and keeps the
                                // first nRead characters; for single-byte text these are exactly
                                // the bytes received. Example: chunks of 5 and then 3 bytes give 8
                                // characters and end the loop.
                                sBuffer += new String(bBuffer).substring(0, nRead);
                                lLeggi = sBuffer.length() < 8;
                            }
                            else throw new IOException("Connessione chiusa dalla RT");
                        }

                        // Reached only once at least 8 characters have arrived.
                        lok = true;
                    }
                    catch (SocketTimeoutException ex) {
                        ex.printStackTrace();
                        lTimeout = true;
                    }
                    catch (UnknownHostException ex) {
                        ex.printStackTrace();
                        lok = false;
                        lTimeout = false;
                    }
                    catch (IOException ex){
                        ex.printStackTrace();
                        lok = false;
                        lTimeout = false;
                    }

                    // Outcomes are checked in a fixed order: communication error first, then
                    // timeout, then the reply itself.
                    // After a failure or a timeout the connection is closed, so the next command
                    // opens a new one and never reads this command's late reply.
                    if(!lok){
                        Esito = false;
                        Risposta = "ERRORE";
                        lTimeout = false;
                        if(lTipoErrore)
                            DescrizioneErrore = "Errore in Invio Comando alla RT";
                        else
                            DescrizioneErrore = "Errore in lettura risposta da RT";
                        ClearStatus();
                        ChiudiConnessione();
                    }
                    else{
                        if(lTimeout){
                            // The status fields are cleared as well, so they describe no reply
                            // rather than an older one.
                            ChiudiConnessione();
                            Esito = false;
                            Risposta = "ERRORE TIMEOUT";
                            DescrizioneErrore = "TIMEOUT risposta da RT";
                            ClearStatus();
                        }

                        else{
                            if(sBuffer.length() > 0){
                                Risposta = sBuffer;

                                // A reply is read as "CC SS FF": two hex characters of reply code,
                                // the device status at index 3-4 and the fiscal status at index
                                // 6-7. The characters at index 2 and 5 are skipped. The reply must
                                // be at least 8 characters long for these substrings. Example: "00
                                // 37 02" gives ReplyCode "00", StatusStampante "37" and
                                // StatusFiscale "02".
                                String sReply = sBuffer.substring(0,2);
                                ReplyCode = sReply;
                                // SetDescrizioneErrore parses ReplyCode, so ReplyCode must be
                                // assigned before it runs, as just above.
                                if(sReply.equals("00")){
                                    Esito = true;
                                    DescrizioneErrore = "";
                                }
                                else {
                                    Esito = false;
                                    SetDescrizioneErrore();
                                }
                                // Status is decoded for error and success replies alike. Example:
                                // "1A 01 02" gives Esito false, DescrizioneErrore "Stampante Busy,
                                // reinviare il comando", Device_Busy true and Fiscal_DayOpen true.
                                SetStatus(sBuffer.substring(3,5), sBuffer.substring(6,8));
                            }
                            else{
                                Esito = false;
                                Risposta = "ERRORE";
                                DescrizioneErrore = "Errore di lettura risposta da RT";
                                lTimeout = false;
                                ClearStatus();
                            }

                        }
                    }
                }
                else{
                    // Connect failed: no socket I/O took place, so nothing is closed here.
                    Esito = false;
                    Risposta = "ERRORE";
                    DescrizioneErrore = "Errore di comunicazione in Invio Comando alla RT";
                    lTimeout = false;
                    ClearStatus();
                }

                EndComando = true;
            }
        });
        // As in AvviaConnessione, the executor is shut down at once and the caller waits on
        // EndComando rather than on the executor.
        executor.shutdownNow();
    }
    /**
     * Runs a batch: split BufferComandi into rows, connect if needed, then for each row write it,
     * read an 8-character reply and act on its code before going to the next row. Unlike
     * InviaComando it never decodes the status bytes, so the Device_ and Fiscal_ fields keep their
     * earlier values unless a read comes back empty.
     */
    private void InviaScontrino(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Boolean lLeggi;
                byte[] bBuffer;

                // Taken once at the start; setting BufferComandi again does not change the rows of
                // this run.
                String sBufferScontrino = BufferComandi;

                Integer lRiga;

                // true while sending a row, false while reading its reply
                Boolean lTipoErrore = true;
                String sBuffer = "";

                String[] sRows = new String[0];

                try {
                    // split takes a regex and drops trailing empty strings: with "\n" as
                    // separator, "A\nB\n" gives two rows, and a buffer made only of separators
                    // gives none and ends as a structure error below. Where the separator is
                    // "\r\n", rows split by a bare "\n" stay one row. Rows carry no separator, so
                    // each write holds only the row text.
                    sRows = sBufferScontrino.split(System.lineSeparator());

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

                if(sRows.length > 0){
                    Boolean lok = true;

                    if(!ConnessioneOK){
                        try {
                            InetSocketAddress socketAddress = new InetSocketAddress(IPrt, Portart);
                            mysocket = new Socket();

                            lok = false;
                            for(int x=0; x < 5; x++) {
                                mysocket.connect(socketAddress,1000);

                                if (mysocket.isConnected()){
                                    nos = mysocket.getOutputStream();
                                    nis = mysocket.getInputStream();

                                    ConnessioneOK = true;
                                    lok = true;
                                    break;
                                }
                                else{
                                    ConnessioneOK = false;
                                    lok = false;
                                }
                            }
                        }
                        catch (IOException ex){
                            ex.printStackTrace();
                            lok = false;
                            ConnessioneOK = false;
                        }
                    }

                    if(lok){

                        // Reset once per run. Each later non-"00" reply rewrites all three, while
                        // a "00" reply leaves them as they are, so after the paper runs out and is
                        // refilled FineCarta is still true at the end.
                        FineCarta = false;
                        SportelloAperto = false;
                        DisplayDisconnesso = false;
                        // Esito starts true and is only ever set false during the run, so one
                        // failed row makes the whole batch false even when later rows succeed.
                        Esito = true;
                        DescrizioneErrore = "";

                        Boolean lerrore = false;

                        // Retries decrement lRiga so that the loop's increment lands on the same
                        // row again. Example: row 2 gets "1A", lRiga goes 2, 1, 2, and row 2 is
                        // written again after 100 ms. A row is resent as often as such replies
                        // keep coming.
                        for(lRiga=0;lRiga < sRows.length;lRiga++){

                            sBuffer = sRows[lRiga];
                            lTipoErrore = true;
                            lok = true;

                            try {
                                lTimeout = false;
                                mysocket.setSoTimeout(TimeoutComando * 1000);

                                bBuffer = sBuffer.getBytes();
                                nos.write(bBuffer);
                                lTipoErrore = false;

                                sBuffer = "";
                                lLeggi = true;
                                // The loop ends once the reply holds its 8 characters of code
                                // and status. -1: the RT closed the connection.
                                while (lLeggi) {
                                    bBuffer = new byte[1024];

                                    int nRead = nis.read(bBuffer);
                                    if (nRead != -1) {
                                        sBuffer += new String(bBuffer).substring(0, nRead);
                                        lLeggi = sBuffer.length() < 8;
                                    }
                                    else throw new IOException("Connessione chiusa dalla RT");
                                }

                            }
                            catch (SocketTimeoutException ex) {
                                ex.printStackTrace();
                                lTimeout = true;
                            }
                            catch (UnknownHostException ex) {
                                ex.printStackTrace();
                                lok = false;
                                lTimeout = false;
                            }
                            catch (IOException ex){
                                ex.printStackTrace();
                                lok = false;
                                lTimeout = false;
                            }
                            // A send or read failure ends the batch without ComandoAnnullo, since
                            // lerrore stays false, and closes the connection.
                            if(!lok){
                                ChiudiConnessione();
                                Esito = false;
                                ReplyCode = "00";
                                Risposta = "ERRORE";
                                lTimeout = false;
                                if(lTipoErrore)
                                    DescrizioneErrore = "Errore in Invio Comando alla RT";
                                else
                                    DescrizioneErrore = "Errore in lettura risposta da RT";
                                break;
                            }
                            else{
                                // A timeout also ends the batch without the cancel command and
                                // closes the connection.
                                if(lTimeout){
                                    ChiudiConnessione();
                                    Esito = false;
                                    ReplyCode = "00";
                                    Risposta = "ERRORE TIMEOUT";
                                    DescrizioneErrore = "TIMEOUT risposta da RT";
                                    break;
                                }
                                else{
                                    if(sBuffer.length() > 0){
                                        Risposta = sBuffer;

                                        String sReply = sBuffer.substring(0,2);
                                        // ReplyCode is set before any SetDescrizioneErrore call
                                        // below, which parses it.
                                        ReplyCode = sReply;
                                        if(!sReply.equals("00")){      //ERRORE

                                            // Busy: a 100 ms pause with no description or flag
                                            // change, then the same row is written again.
                                            if(sReply.equals("1A")){
                                                try {
                                                    Thread.sleep(100);

                                                    lRiga--;
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(sReply.equals("2C")){

                                                FineCarta = true;
                                                SportelloAperto = false;
                                                DisplayDisconnesso = false;
                                                SetDescrizioneErrore();

                                                try {
                                                    Thread.sleep(500);

                                                    lRiga--;
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(sReply.equals("33")){

                                                FineCarta = false;
                                                SportelloAperto = true;
                                                DisplayDisconnesso = false;
                                                SetDescrizioneErrore();

                                                try {
                                                    Thread.sleep(500);

                                                    lRiga--;
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else if(sReply.equals("61")){

                                                FineCarta = false;
                                                SportelloAperto = false;
                                                DisplayDisconnesso = true;
                                                SetDescrizioneErrore();

                                                try {
                                                    Thread.sleep(500);

                                                    lRiga--;
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else {

                                                // Other codes act on the ActionCode from
                                                // SetDescrizioneErrore. Example: "09" gives
                                                // ActionCode 2, so Esito goes false and, unless
                                                // AzioneSuErrore is 2, the batch continues with the
                                                // next row without resending this one.
                                                FineCarta = false;
                                                SportelloAperto = false;
                                                DisplayDisconnesso = false;

                                                SetDescrizioneErrore();
                                                if(ActionCode == 2){
                                                    Esito = false;

                                                    if(AzioneSuErrore == 2){
                                                        // Risposta names the row that failed; the break
                                                        // skips the rest of the rows.
                                                        Risposta = "ERRORE [Scontrino annullato] - " + sRows[lRiga];
                                                        lerrore = true;
                                                        break;
                                                    }
                                                }
                                                else if(ActionCode == 4){

                                                    try {
                                                        Thread.sleep(500);

                                                        lRiga--;
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    continue;
                                                }
                                                else if(ActionCode == 9){
                                                    // ActionCode 9 ends the receipt whatever
                                                    // AzioneSuErrore says. Example: "1D", which is 29,
                                                    // gives ActionCode 9.
                                                    Esito = false;

                                                    Risposta = "ERRORE GRAVE [Scontrino annullato] - " + sRows[lRiga];
                                                    lerrore = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    else{
                                        Esito = false;
                                        ReplyCode = "00";
                                        Risposta = "ERRORE";
                                        DescrizioneErrore = "Errore di lettura risposta da RT";
                                        lTimeout = false;
                                        ClearStatus();
                                        break;
                                    }
                                }
                            }
                        }

                        // Only the two abort paths set lerrore; the connection stays open after
                        // the cancel command has been written.
                        if(lerrore) {
                            try {
                                bBuffer = ComandoAnnullo.getBytes();
                                nos.write(bBuffer);
                            } catch (SocketTimeoutException ex) {
                                ex.printStackTrace();
                            } catch (UnknownHostException ex) {
                                ex.printStackTrace();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    else{
                        // Connect failed: nothing was written, and lerrore is still false.
                        Esito = false;
                        ReplyCode = "00";
                        Risposta = "ERRORE";
                        DescrizioneErrore = "Errore di comunicazione in Invio Comando alla RT";
                        lTimeout = false;
                        ClearStatus();
                    }
                }
                else{
                    // split gave no rows, so the socket is never touched.
                    Esito = false;
                    ReplyCode = "00";
                    Risposta = "ERRORE";
                    DescrizioneErrore = "Errore struttura del buffer comandi";
                    lTimeout = false;
                    ClearStatus();
                }


                EndComando = true;
            }
        });
        // shutdown, not shutdownNow: an interrupt would end the first retry wait at once and skip
        // the busy or paper-end row unprinted.
        executor.shutdown();
    }

    /**
     * Resets the reply code, both status strings and every status flag to their no-status values
     * for paths that decoded no reply. FineCarta, SportelloAperto and DisplayDisconnesso are not
     * touched here.
     */
    private void ClearStatus(){
        ReplyCode = "00";
        DeviceStatus = "00000000";
        FiscalStatus = "00000000";

        Device_Busy = false;
        Device_BatteryWarning = false;
        Device_CutterError = false;
        Device_FatalError = false;
        Device_PaperEnd = false;
        Device_FiscalFileFull = false;
        Device_PrinterOffline = false;
        Device_PrinterTimeout = false;

        Fiscal_CashInOpen = false;
        Fiscal_DayOpen = false;
        Fiscal_CashOutOpen = false;
        Fiscal_DrawerOpen = false;
        Fiscal_EJreportOpen = false;
        Fiscal_ReceiptOpen = false;
        Fiscal_TransactionInPayment = false;
    }
    /**
     * Decodes the two status fields into flags and into 8-character binary strings, bit 7 first.
     * Both fields are a byte in two hex characters, like ReplyCode. Each test subtracts the bit's
     * value before the next lower bit is tested, which holds for values 0 to 255. Example:
     * StatusStampante "25" = 32+4+1 gives DeviceStatus "00100101", with FiscalFileFull, PaperEnd
     * and Busy set.
     */
    private void SetStatus(String StatusStampante, String StatusFiscale){
        String lBin = "";
        // Parsed as hex. Example: "A5" is 165 = 128+32+4+1, so CutterError, FiscalFileFull,
        // PaperEnd and Busy come out true.
        Integer lNum = Integer.parseInt(StatusStampante, 16);

        //Status Stampante
        //bit0 PrinterBusy			1 = occupata
        //bit1 PrinterFatalError	1 = blocco totale
        //bit2 PrinterPaperEnd		1 = fine carta
        //bit3 BatteryWarning		1 = batteria scarica
        //bit4 PrinterOfflineError	1 = stampante scollegata
        //bit5 FiscalFileFull		1 = file fiscale pieno
        //bit6 PrinterTimeOutError	1 = stampante in timeout
        //bit7 CutterError			1 = errore Taglierina

        //CutterError
        if(lNum > 127) {
            lNum-=128;
            lBin = "1";

            Device_CutterError = true;
        }
        else{
            lBin = "0";
            Device_CutterError = false;
        }
        if(lNum > 63){
            lNum-=64;
            lBin += "1";

            Device_PrinterTimeout = true;
        }
        else{
            lBin += "0";
            Device_PrinterTimeout = false;
        }
        if(lNum > 31){
            lNum-=32;
            lBin += "1";

            Device_FiscalFileFull = true;
        }
        else{
            lBin += "0";
            Device_FiscalFileFull = false;
        }
        if(lNum > 15){
            lNum-=16;
            lBin += "1";

            Device_PrinterOffline = true;
        }
        else{
            lBin += "0";
            Device_PrinterOffline = false;
        }
        if(lNum > 7){
            lNum-=8;
            lBin += "1";

            Device_BatteryWarning = true;
        }
        else{
            lBin += "0";
            Device_BatteryWarning = false;
        }
        if(lNum > 3){
            lNum-=4;
            lBin += "1";

            Device_PaperEnd = true;
        }
        else{
            lBin += "0";
            Device_PaperEnd = false;
        }
        if(lNum > 1){
            lNum-=2;
            lBin += "1";

            Device_FatalError = true;
        }
        else{
            lBin += "0";
            Device_FatalError = false;
        }
        // Only 0 or 1 can be left at this point, so this tests bit 0.
        if(lNum > 0){
            lBin += "1";

            Device_Busy = true;
        }
        else{
            lBin += "0";
            Device_Busy = false;
        }

        // Kept aside because lBin is reused for the fiscal byte; both strings are stored together
        // at the end.
        String sDeviceStatus = lBin;

        lBin = "";
        // Fiscal example: "12" is 18 = 16+2, giving FiscalStatus "00010010" with
        // TransactionInPayment and DayOpen set.
        lNum = Integer.parseInt(StatusFiscale, 16);

        //Status Fiscale
        //bit0 DrawerOpen
        //bit1 DayOpen
        //bit2 ReceiptOpen
        //bit3 Non utilizzato
        //bit4 TransactionInPayment
        //bit5 CashInOpen
        //bit6 CashOutOpen
        //bit7 EJreportOpen

        //EJreportOpen
        if(lNum > 127) {
            lNum-=128;
            lBin = "1";

            Fiscal_EJreportOpen = true;
        }
        else{
            lBin = "0";
            Fiscal_EJreportOpen = false;
        }
        //CashOutOpen
        if(lNum > 63){
            lNum-=64;
            lBin += "1";

            Fiscal_CashOutOpen = true;
        }
        else{
            lBin += "0";
            Fiscal_CashOutOpen = false;
        }
        //CashInOpen
        if(lNum > 31){
            lNum-=32;
            lBin += "1";

            Fiscal_CashInOpen = true;
        }
        else{
            lBin += "0";
            Fiscal_CashInOpen = false;
        }

        //TransactionInPayment
        if(lNum > 15){
            lNum-=16;
            lBin += "1";

            Fiscal_TransactionInPayment = true;
        }
        else{
            lBin += "0";
            Fiscal_TransactionInPayment = false;
        }
        //Non Utilizzato
        if(lNum > 7){
            lNum-=8;
            lBin += "1";
        }
        else{
            lBin += "0";
        }

        //ReceiptOpen
        if(lNum > 3){
            lNum-=4;
            lBin += "1";

            Fiscal_ReceiptOpen = true;
        }
        else{
            lBin += "0";
            Fiscal_ReceiptOpen = false;
        }

        //DayOpen
        if(lNum > 1){
            lNum-=2;
            lBin += "1";

            Fiscal_DayOpen = true;
        }
        else{
            lBin += "0";
            Fiscal_DayOpen = false;
        }

        //DrawerOpen
        if(lNum > 0){
            lBin += "1";

            Fiscal_DrawerOpen = true;
        }
        else{
            lBin += "0";
            Fiscal_DrawerOpen = false;
        }

        DeviceStatus = sDeviceStatus;
        FiscalStatus = lBin;
    }

    /**
     * Maps ReplyCode, read as hex, to a text and an ActionCode. Example: "10" is 16 and picks
     * "Giornata aperta, effettuare azzeramento Z" with ActionCode 2; "2C" is 44 and picks "Carta
     * finita" with ActionCode 4.
     */
    private void SetDescrizioneErrore(){

        DescrizioneErrore = "";

        // Default for each code that does not set its own, the unknown ones handled by default
        // included.
        ActionCode = 2;

        // The case labels are decimal values of the hex code, so "1A" reaches case 26.
        switch (Integer.parseInt(ReplyCode,16)){
            case 1:

                DescrizioneErrore = "Campi del comando insufficienti";
                break;
            case 2:

                DescrizioneErrore = "Presente campo comando in eccesso o troppo lungo";
                break;
            case 3:

                DescrizioneErrore = "Campo del comando troppo corto";
                break;
            case 4:

                DescrizioneErrore = "Controllare i campi del comando";
                break;
            case 5:

                DescrizioneErrore = "Controllare i campi del comando";
                break;
            case 6:

                DescrizioneErrore = "Comando non supportato";
                break;
            case 7:

                DescrizioneErrore = "Il PLU non esiste";
                break;
            case 8:

                DescrizioneErrore = "Il reparto non esiste";
                break;
            case 9:

                DescrizioneErrore = "Aliquota IVA errata, controllare corrispondenza IVA-Reparto";
                break;
            case 10:

                DescrizioneErrore = "Numero operatore inesistente";
                break;
            case 11:

                DescrizioneErrore = "Password operatore errata";
                break;
            case 12:

                DescrizioneErrore = "Pagamento inesistente";
                break;
            case 13:

                DescrizioneErrore = "Il record fiscale richiesto non esiste";
                break;
            case 14:

                DescrizioneErrore = "Il tipo di record fiscale richiesto non esiste";
                break;
            case 15:

                DescrizioneErrore = "Tipo di stampa errata";
                break;
            case 16:

                DescrizioneErrore = "Giornata aperta, effettuare azzeramento Z";
                break;
            case 17:

                DescrizioneErrore = "Rimuovere prima i jumper";
                break;
            case 18:

                DescrizioneErrore = "Data-Ora errata";
                break;
            case 19:

                DescrizioneErrore = "Impossibile effettuare vendite";
                break;
            case 20:

                DescrizioneErrore = "Documento fiscale aperto, chiudere documento";
                break;
            case 21:

                DescrizioneErrore = "Pagamento non valido";
                break;
            case 22:

                DescrizioneErrore = "Entrate - Prelievi in corso";
                break;
            case 23:

                DescrizioneErrore = "Aliquota IVA errata, controllare corrispondenza IVA-Reparto";
                break;
            case 24:

                DescrizioneErrore = "Errore prezzo";
                break;
            case 25:

                DescrizioneErrore = "Protocollo ONLINE attivo";
                break;
            case 26:

                DescrizioneErrore = "Stampante Busy, reinviare il comando";
                // Only code 26 gives ActionCode 1; InviaScontrino meets that reply as "1A" before
                // it looks at ActionCode.
                ActionCode = 1;
                break;
            case 27:

                DescrizioneErrore = "Operazione di vendita non valida";
                break;
            case 28:

                DescrizioneErrore = "Sconto - Aumento non valido";
                break;
            case 29:

                DescrizioneErrore = "Raggiunto limite massimo programmazioni intestazioni documento";
                // ActionCode 9 makes a batch stop and write ComandoAnnullo regardless of
                // AzioneSuErrore.
                ActionCode = 9;
                break;
            case 30:

                DescrizioneErrore = "Un report utente risulta aperto";
                break;
            case 31:

                DescrizioneErrore = "Un report utente risulta aperto";
                break;
            case 32:

                DescrizioneErrore = "La memoria fiscale non ha transazioni";
                break;
            case 33:

                DescrizioneErrore = "Numero Sconto-Aumento non valido";
                break;
            case 34:

                DescrizioneErrore = "Raggiunto limite massimo PLU registrabili";
                break;
            case 35:

                DescrizioneErrore = "Errore nell'invio dei dati BMP";
                break;
            case 36:

                DescrizioneErrore = "Il numero di indice del BMP non esiste";
                break;
            case 37:

                DescrizioneErrore = "Numero categoria inesistente";
                break;
            case 38:

                DescrizioneErrore = "Indice ID della stampante errato";
                break;
            case 39:

                DescrizioneErrore = "Tipo di stampa errato";
                break;
            case 40:

                DescrizioneErrore = "Indice ID unita errato";
                break;
            case 41:

                DescrizioneErrore = "Impossibile effettuare ulteriori vendite";
                break;
            case 42:

                DescrizioneErrore = "Errore tastiera - Tastiera scollegata (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 43:

                DescrizioneErrore = "Problema batteria tampone (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 44:

                DescrizioneErrore = "Carta finita";
                // ActionCode 4 makes a batch resend the row every 500 ms until some other reply
                // comes back.
                ActionCode = 4;
                break;
            case 45:

                DescrizioneErrore = "Errore taglierina (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 46:

                DescrizioneErrore = "Stampante scollegata (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 47:

                DescrizioneErrore = "Stampante surriscaldata (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 48:

                DescrizioneErrore = "Memoria fiscale scollegata (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 49:

                DescrizioneErrore = "Fatal error (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 50:

                DescrizioneErrore = "Jumper ancora inseriti. Rimuovere jumper (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 51:

                DescrizioneErrore = "Sportello rotolo carta aperto";
                ActionCode = 4;
                break;
            case 52:

                DescrizioneErrore = "Raggiunto limite massimo aliquote IVA programmabili";
                ActionCode = 9;
                break;
            case 53:

                DescrizioneErrore = "Nessun altra linea";
                break;
            case 54:

                DescrizioneErrore = "RT nel menu - premere CL su tastiera";
                break;
            case 55:

                DescrizioneErrore = "Nessun Ticket di sconto";
                break;
            case 56:

                DescrizioneErrore = "Non supportato";
                break;
            case 57:

                DescrizioneErrore = "Accesso non consentito per attuale operatore";
                break;
            case 58:

                DescrizioneErrore = "Baud Rate errato";
                break;
            case 59:

                DescrizioneErrore = "PLU non attivo";
                break;
            case 60:

                DescrizioneErrore = "Memoria Fiscale esaurita (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 61:

                DescrizioneErrore = "Valore troppo grande";
                break;
            case 62:

                DescrizioneErrore = "Parametro di somma o eliminazione non valido";
                break;
            case 63:

                DescrizioneErrore = "Dipartimento - Reparto non attivo";
                break;
            case 64:

                DescrizioneErrore = "Impossibile aprire il cassetto";
                break;
            case 65:

                DescrizioneErrore = "Nessuna ricevuta aperta";
                break;
            case 66:

                DescrizioneErrore = "Errore nei report SD";
                break;
            case 67:

                DescrizioneErrore = "Limite di sconto o markup superato";
                break;
            case 68:

                DescrizioneErrore = "Zero sconto o markup";
                break;
            case 69:

                DescrizioneErrore = "Descrizione vuota";
                break;
            case 70:

                DescrizioneErrore = "Codice chiave errato";
                break;
            case 71:

                DescrizioneErrore = "Errore in indice del Cliente";
                break;
            case 72:

                DescrizioneErrore = "Codice Cliente errato";
                break;
            case 73:

                DescrizioneErrore = "Bonus fuori limite";
                break;
            case 74:

                DescrizioneErrore = "Indice di link promozione errata";
                break;
            case 75:

                DescrizioneErrore = "Parola non ammessa (TOTALE)";
                break;
            case 76:

                DescrizioneErrore = "Errore nei dati del codice a barre";
                break;
            case 77:

                DescrizioneErrore = "Modifica non consentita per il tipo di pagamento";
                break;
            case 78:

                DescrizioneErrore = "Inserire importo del pagamento";
                break;
            case 79:

                DescrizioneErrore = "Stesse righe di intestazione";
                break;
            case 80:

                DescrizioneErrore = "Nel messaggio di errore";
                break;
            case 81:

                DescrizioneErrore = "Dati SD non trovati";
                break;
            case 82:

                DescrizioneErrore = "Non ci sono altri dati da leggere da SD";
                break;
            case 83:

                DescrizioneErrore = "Impostare il limite per leggere i dati SD";
                break;
            case 84:

                DescrizioneErrore = "Totale scontrino negativo";
                break;
            case 85:

                DescrizioneErrore = "Importo di vendita della ricevuta superato";
                break;
            case 86:

                DescrizioneErrore = "Importo delle vendite giornaliere superato";
                break;
            case 87:

                DescrizioneErrore = "SD piena (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 88:

                DescrizioneErrore = "SD vecchia (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 89:

                DescrizioneErrore = "Fuori limite SD (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 90:

                DescrizioneErrore = "Problema su Comm. fiscale (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 91:

                DescrizioneErrore = "Al momento impossibile inviare e-mail";
                ActionCode = 4;
                break;
            case 92:

                DescrizioneErrore = "Un report EJ gia in esecuzione";
                ActionCode = 4;
                break;
            case 93:

                DescrizioneErrore = "Un report di Memoria Fiscale gia in esecuzione";
                ActionCode = 4;
                break;
            case 94:

                DescrizioneErrore = "Scontrino gia aperto da tastiera";
                ActionCode = 4;
                break;
            case 95:

                DescrizioneErrore = "In trasferimento Electronic Journal";
                ActionCode = 4;
                break;
            case 96:

                DescrizioneErrore = "Non è possibile trasferire pagamento";
                break;
            case 97:

                DescrizioneErrore = "Display Disconnesso";
                ActionCode = 4;
                break;
            case 98:

                DescrizioneErrore = "Disconnessione DGFE";
                ActionCode = 4;
                break;
            case 99:

                DescrizioneErrore = "Errore Batteria";
                ActionCode = 4;
                break;
            case 100:

                DescrizioneErrore = "Totale documento a zero";
                break;
            case 101:

                DescrizioneErrore = "In esecuzione comando FTP";
                ActionCode = 4;
                break;
            case 102:

                DescrizioneErrore = "Tipo di pagamento del credito";
                break;
            case 103:

                DescrizioneErrore = "Errore indice Bonus - Numero Fattura non valido";
                break;
            case 104:

                DescrizioneErrore = "Nessun altro Cliente - Numero massimo Fattura";
                break;
            case 105:

                DescrizioneErrore = "Cliente in black list - Testo Fattura errato";
                break;
            case 106:

                DescrizioneErrore = "Seleziona prima il Cliente - Ethernet disattivo";
                break;
            case 107:

                DescrizioneErrore = "Credito non consentito per Cliente - ECR in trasferimento";
                break;
            case 108:

                DescrizioneErrore = "Limite credito cliente superato - Impossibile aprire Annullo";
                break;
            case 109:

                DescrizioneErrore = "Numero Fattura non valido - Impossibile aprire Reso Merce";
                break;
            case 110:

                DescrizioneErrore = "Numero massimo Fattura - ECR disattivato";
                break;
            case 111:

                DescrizioneErrore = "In batch aggiornamento cliente - Certificato scaduto (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 112:

                DescrizioneErrore = "Massimo totale giornaliero - RT in Periodo Inattivo";
                ActionCode = 4;
                break;
            case 113:

                DescrizioneErrore = "Testo Fattura errato - S.N. errato - Codice abilitazione RT errato";
                ActionCode = 4;
                break;
            case 114:

                DescrizioneErrore = "Ethernet disattivo - Già Reso Merce o Annullato - S.N errato";
                break;
            case 115:

                DescrizioneErrore = "ECR in trasferimento - Scontrino non presente x Reso o Annullo - Già Reso Merce o Annullato";
                break;
            case 116:

                DescrizioneErrore = "Impossibile aprire Annullo - Totale Reso super il max - Scontrino non presente x Reso o Annullo";
                break;
            case 117:

                DescrizioneErrore = "Impossibile aprire Reso - Reso o Annullo importo errato - Totale Reso super il max";
                break;
            case 118:

                DescrizioneErrore = "ECR disattivato - DFGE non accessibile x Reso o Annullo - Reso o Annullo importo errato";
                break;
            case 119:

                DescrizioneErrore = "Certificato dispositivo scaduto - Data scontrino non OK x Reso o Annullo - DFGE non accessibile x Reso o Annullo";
                break;
            case 120:

                DescrizioneErrore = "RT in Periodo Inattivo - Codice non riconosciuto - Data scontrino non OK x Reso o Annullo";
                break;
            case 121:

                DescrizioneErrore = "Codice errato per abilitare la funzionalita RT";
                ActionCode = 4;
                break;
            case 122:

                DescrizioneErrore = "Serial Number errato";
                ActionCode = 4;
                break;
            case 123:

                DescrizioneErrore = "Scontrino gia in Reso Merce o gia Annullato";
                break;
            case 124:

                DescrizioneErrore = "Scontrino non presente per Reso Merce o Annullo";
                break;
            case 125:

                DescrizioneErrore = "Il totale Reso Merce supera il max consentito";
                break;
            case 126:

                DescrizioneErrore = "Reso Merce o Annullo importo errato";
                break;
            case 127:

                DescrizioneErrore = "File Indice DFGE non accessibile per Reso Merce o Annullo";
                break;
            case 128:

                DescrizioneErrore = "Data non valida scontrino richiesto (num. Z o num. scontrino o data)";
                break;



            // Codes 129 to 149 have no case here and fall to default.
            case 150:

                DescrizioneErrore = "Errore Numero di Indice del Bonus";
                break;
            case 151:

                DescrizioneErrore = "Nessun altro Cliente";
                break;
            case 152:

                DescrizioneErrore = "Cliente in black list";
                break;
            case 153:

                DescrizioneErrore = "Selezionare prima il Cliente";
                break;
            case 154:

                DescrizioneErrore = "Credito non consentito per il Cliente selezionato";
                break;
            case 155:

                DescrizioneErrore = "Limite di credito del cliente superato";
                break;
            case 156:

                DescrizioneErrore = "Numero di Fattura non valido";
                break;
            case 157:

                DescrizioneErrore = "Numero massimo Fattura";
                break;
            case 158:

                DescrizioneErrore = "In batch procedura aggiornamento cliente";
                break;
            case 159:

                DescrizioneErrore = "Massimo totale giornaliero";
                break;
            case 160:

                DescrizioneErrore = "Testo Fattura errato";
                break;
            case 161:

                DescrizioneErrore = "Ethernet disattivo";
                break;
            case 162:

                DescrizioneErrore = "ECR in modalita trasferimento";
                break;
            case 163:

                DescrizioneErrore = "Impossibile aprire Annullamento";
                break;
            case 164:

                DescrizioneErrore = "Impossibile aprire Reso Merce";
                break;
            case 165:

                DescrizioneErrore = "ECR disattivato (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 166:

                DescrizioneErrore = "CERTIFICATO DISPOSITIVO scaduto (necessario intervento tecnico)";
                ActionCode = 9;
                break;
            case 167:

                DescrizioneErrore = "Risposta stato RT PERIODO INATTIVO";
                ActionCode = 4;
                break;
            case 168:

                DescrizioneErrore = "Codice errato per abilitare la funzionalita RT";
                ActionCode = 4;
                break;
            case 169:

                DescrizioneErrore = "Serial Number errato";
                ActionCode = 4;
                break;
            case 170:

                DescrizioneErrore = "Scontrino gia in Reso Merce o gia Annullato";
                break;
            case 171:

                DescrizioneErrore = "Scontrino non presente per Reso Merce o Annullo";
                break;
            case 172:

                DescrizioneErrore = "Il totale Reso Merce supera il max consentito";
                break;
            case 173:

                DescrizioneErrore = "Reso Merce o Annullo importo errato";
                break;
            case 174:

                DescrizioneErrore = "File Indice DFGE non accessibile per Reso Merce o Annullo";
                break;
            case 175:

                DescrizioneErrore = "Data non valida scontrino richiesto (num. Z o num. scontrino o data)";
                break;

            // Also reached by codes above 175; ActionCode stays 2, so a batch treats such errors
            // according to AzioneSuErrore.
            default:
                DescrizioneErrore = "Codice errore non riconosciuto";
                break;
        }
    }
}
