package security.licensing;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.galdenix.bee.laundry.security.GenerateSN;
import com.galdenix.bee.laundry.security.RegCode;

import security.licensing.activation.ActivationData;
import security.licensing.activation.ActivationDataSaver;
import security.licensing.activation.ActivationDataSaverBuilder;

import ui.dialog.BDialog;

import util.BFileUtil;

import zip.BZip;

public class BLicense
{
    /**
     * Kode aplikasi unique yang di buat dari luar kelas ini
     */
    String kodeProduk;
    ChallengeCode cc;
    ProgressDialog pd;
    Context context;
    /** Path tempat folder apilkasi berada */
    String appDataPath;

    /** class akses untuk menggunakan fungsi-fungsi dari library ini
     *
     * @param context android activity context dibuat oleh android framework ketika aplikasi berjalan
     * @param kodeProduk untuk proses identifikasi aplikasi ini seperti package name
     * @param appDataPath path tempat aplikasi menyimpan data,
     *                    biasanya "/data/data/PACKAGE_NAME/files"
     * @throws Exception
     */
    public BLicense(Context context,
                    String kodeProduk,
                    String appDataPath) throws Exception {
        this.context = context;
        this.kodeProduk = kodeProduk;
        this.appDataPath = appDataPath;
        pd = new ProgressDialog(this.context);
        pd.setTitle("Aktivasi");
        pd.setMessage("Melakukan aktivasi...");
        SecurityPrefs.getInstance().init(context);
        genChallengeCode();
    }

    /**
     * Method yang bertugas untuk proses generate challenge code, harus dilakukan pertama kali sebelum menggunakan class ini
     * @throws Exception
     */
    private void genChallengeCode() throws Exception {
        File kodeAktivasi = null;
        String txtKodeAktivasi = null;
        try {
            /** proses untuk ekstrak kode aktivasi */
            String pathFile = appDataPath
                    + File.separator + "aktivasi.bpz";
            String passFile = "_/Xr135?";
            BZip.extractAll(pathFile, appDataPath, passFile);
            /** membaca kode aktivasi */
            kodeAktivasi = new File(appDataPath + File.separator + "aktivasi.bpd");
            txtKodeAktivasi = BFileUtil.readTxtFile(kodeAktivasi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            /** menghapus file sementara */
            try {
                kodeAktivasi.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** bikin produk baru, apabila tidak ada kode aktivasi yang ditemukan, maka dibuatkan challenge code baru */
        if (txtKodeAktivasi == null || TextUtils.isEmpty(txtKodeAktivasi)){
            cc = new ChallengeCode(context);
        }else{
            try {
                cc = new ChallengeCode(context, txtKodeAktivasi);
            }catch (Exception e){
                e.printStackTrace();
                cc = new ChallengeCode(context);
            }
        }
    }

    /**
     * untuk melakukan aktivasi aplikasi
     * @param serialNumber serial number dari aplikasi
     * @param chalCode Challenge Code yang di generate pada saat aplikasi pada kali pertama di jalankan
     * @param actCode kode aktivasi yang didapatkan setelah proses aktivasi
     */
    public void activate(String serialNumber,String chalCode, String actCode)
    {
        new DoAktivasi().execute(serialNumber, chalCode, actCode);
    }

    /**
     * untuk mengecek apakah aplikasi sudah di aktifkan atau masih trial
     * @return hasil pengecekan dari chip RegCode
     */
    public boolean isActivated()
    {
        boolean retval = false;
        String serialNumber = SecurityPrefs.getInstance().getSavedSN();
        String regCode = SecurityPrefs.getInstance().getSavedActCode();
        String chal=null;

        try {
            chal = cc.getCode();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String tempChal, tanggalActCode;
            /*
             * jika activation code berjumlah 23
             * yaitu ada maxDemo, tanggal trial dan activation code
             */
            if(GenerateSN.getInstance().isValidSN(kodeProduk, serialNumber)) {
                tanggalActCode="";
                if (regCode.length()== 23) {
                    String[] RC = regCode.split("-");
                    /*
                     * Max. Demo for Demo Version
                     */
                    int jumSatuan=1;
                    int jumlahMaxDemo;
                    for (int i=1 ; i<=Integer.parseInt(RC[1].substring(3,4)) ; i++){
                        jumSatuan *=10;
                    }
                    jumlahMaxDemo = Integer.parseInt(RC[1].substring(1, 2))*jumSatuan;
                    /*
                     * tanggal activation code
                     */
                    tempChal="";
                    if (RC[2].substring(5,6).equals("O")){
                        tempChal += Integer.parseInt(RC[2].substring(1,2)+RC[2].substring(3,4),16);
                    }else{
                        tempChal += Integer.parseInt(RC[2].substring(1,2)+RC[2].substring(3,4)+RC[2].substring(5,6),16);
                    }
                    tanggalActCode += Integer.parseInt(RC[0].substring(1,2)+RC[0].substring(3,4)+RC[0].substring(5,6),16);
                    if (tempChal.length()<4) {
                        tempChal = "0" + tempChal;
                    }
                    tanggalActCode+=tempChal;

                    /*
                     *   TESTING TANGGAL
                     *   pengecekan apakah masa trial sudah habis
                     */
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    int currDate = tanggalActCode.compareTo(dateFormat.format(new Date()));

                    tempChal = "";
                    tempChal+=jumlahMaxDemo;

                    /*
                     * generate Activation Code baru
                     */
                    RegCode.getInstance().setRegCode(serialNumber, chal, tanggalActCode, tempChal);
                    String reg = RegCode.getInstance().getRegCode();

                    if (currDate<0) {
                        BDialog.showErrorDialog("Masa trial telah habis, silahkan melakukan aktivasi !", context);
                    }
                    else
                    if ((reg.substring(0, 13) + reg.substring(14, 23)) // result dari registry
                            .equalsIgnoreCase
                                    (regCode.substring(0, 13) + regCode.substring(14, 23))) // regCode dari sharedPref
                        retval = true;
                }
                else
            /*
             * jika activation code berjumlah 14
             * yaitu berhubungan dengan kode unik, jadi tidak ada data tggl trial dan max trial
             */
            if (regCode.length()==14) {
                RegCode.getInstance().setRegCode(serialNumber, chal, null, null);
                String reg = RegCode.getInstance().getRegCode();
                if (reg.equalsIgnoreCase(regCode)) retval = true;
            }
          }
        } catch(UnsupportedEncodingException e4) {
            BDialog.showErrorDialog("Error : "+e4.getMessage(), context);
        } catch(NoSuchAlgorithmException e5) {
            BDialog.showErrorDialog("Error : "+e5.getMessage(), context);
        }catch (Exception e6){
            BDialog.showErrorDialog("Error : "+e6.getMessage(), context);
        }
        return retval;
    }

    /**
     * untuk mendapatkan challenge code dari aplikasi
     * @return
     * challenge code pada aplikasi
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public String getChallengeCode() throws NoSuchAlgorithmException,
            UnsupportedEncodingException,
            IOException
    {
        return cc.getCode();
    }

    /**
     * untuk mendapatkan serial number dari aplikasi
     * @return
     * serial number pada aplikasi
     */
    public String getSerialNumber()
    {
        return SecurityPrefs.getInstance().getSavedSN();
    }

    /**
     * untuk mendapatkan activation code dari aplikasi
     * @return
     * activation code pada aplikasi
     */
    public String getActCode()
    {
        return SecurityPrefs.getInstance().getSavedActCode();
    }

    private class DoAktivasi extends AsyncTask<String, Integer, String>
    {

        public DoAktivasi() {
            super();
        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String serialNumber = params[0];
            String chalCode = params[1];
            String actCode = params[2];
            String result ="";
            if (chalCode.substring(0, 2).contains("p-") || chalCode.substring(0,2).contains("d-")){
                chalCode = chalCode.substring(2, chalCode.length());
            }
            try{
                String tempChal, tanggalActCode;
                /*
                 * jika activation code berjumlah 23
                 * yaitu ada maxDemo, tanggal trial dan activation code
                 */
                if(GenerateSN.getInstance().isValidSN(kodeProduk, serialNumber)) {
                    tanggalActCode="";
                    if (actCode.length()== 23) {
                        String[] RC = actCode.split("-");
                        /*
                         * Max. Demo for Demo Version
                         */
                        int jumSatuan=1;
                        int jumlahMaxDemo;
                        for (int i=1 ; i<=Integer.parseInt(RC[1].substring(3,4)) ; i++){
                            jumSatuan *=10;
                        }
                        jumlahMaxDemo = Integer.parseInt(RC[1].substring(1, 2))*jumSatuan;
                        /*
                         * tanggal activation code
                         */
                        tempChal="";
                        if (RC[2].substring(5,6).equals("O")){
                            tempChal += Integer.parseInt(RC[2].substring(1,2)+RC[2].substring(3,4),16);
                        }else{
                            tempChal += Integer.parseInt(RC[2].substring(1,2)+RC[2].substring(3,4)+RC[2].substring(5,6),16);
                        }
                        tanggalActCode += Integer.parseInt(RC[0].substring(1,2)+RC[0].substring(3,4)+RC[0].substring(5,6),16);
                        if (tempChal.length()<4) {
                            tempChal = "0" + tempChal;
                        }
                        tanggalActCode+=tempChal;

                        /*
                         *   TESTING TANGGAL
                         *   pengecekan apakah masa trial sudah habis
                         */
                        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        int currDate = tanggalActCode.compareTo(dateFormat.format(new Date()));

                        tempChal = "";
                        tempChal+=jumlahMaxDemo;

                        /*
                         * generate Activation Code baru
                         */
                        RegCode.getInstance().setRegCode(serialNumber, chalCode, tanggalActCode, tempChal);
                        if (currDate<0) {
                            result = "Error : Masa trial telah habis";
                        }
                        else
                        if ((RegCode.getInstance().getRegCode().substring(0, 13) + RegCode.getInstance().getRegCode().substring(14, 23)) // result dari registry
                                .equalsIgnoreCase
                                        (actCode.substring(0, 13) + actCode.substring(14, 23))) { // input dari user

                            try{
                                result="Terima kasih sudah melakukan aktifasi";
                            }catch(Exception ex){
                                result ="Error : "+ex.getMessage();
                            }
                        }
                        else result ="Error : Activation Code Not Valid..!!";
                    }
                    else
                /*
                 * jika activation code berjumlah 14
                 * yaitu berhubungan dengan kode unik, jadi tidak ada data tggl trial dan max trial
                 */
                    if (actCode.length()==14) {
                        RegCode.getInstance().setRegCode(serialNumber, chalCode, null, null);
                        if (RegCode.getInstance().getRegCode().equalsIgnoreCase(actCode)) {

                            try{
                                result="Terima kasih sudah melakukan aktifasi";
                            }catch(Exception ex){
                                result ="Error : "+ex.getMessage();
                            }
                        }
                        else result ="Error : Activation Code Not Valid..!!";
                    }
                    else result ="Error : Activation Code Not Valid..!!";
                } else result ="Error : Serial Number Not Valid..!!";
            }
            catch(UnsupportedEncodingException e4) {
                result="Error : "+e4.getMessage();
            }
            catch(NoSuchAlgorithmException e5) {
                result="Error : "+e5.getMessage();
            }catch (Exception e6){
                result="Error : "+e6.getMessage();
            }

            /** jika activation code berhasil di check, kita simpan ke dalam file */
            if (result.equalsIgnoreCase("Terima kasih sudah melakukan aktifasi")){
                ActivationData activationData = new ActivationData();
                activationData.setCc(chalCode);
                activationData.setBc(cc.getId());
                activationData.setBcGen(cc.getCcFrom());
                ActivationDataSaverBuilder builder = new ActivationDataSaverBuilder();
                ActivationDataSaver dataSaver = builder.create().prepareActivationData(activationData)
                        .setFolder(appDataPath)
                        .build();
                dataSaver.genActivationFile();
                SecurityPrefs.getInstance().saveActCode(actCode);
                SecurityPrefs.getInstance().saveSN(serialNumber);
                result="Success";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            if (result.equalsIgnoreCase("Success"))
                BDialog.showInfoDialog("Sukses", "Aktivasi Sukses", context);
            else BDialog.showErrorDialog(result, context);
        }
    }
}
