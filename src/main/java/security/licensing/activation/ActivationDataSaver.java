package security.licensing.activation;

import java.io.File;
import java.io.FileOutputStream;

import zip.BZip;

/**
 * Writes the activation data to aktivasi.bpd in the folder, packs it into the password-protected
 * aktivasi.bpz that BLicense reads back on every start, and removes the plain file.
 */
public class ActivationDataSaver
{
    static final String FILE_NAME = "aktivasi.bpd";
    static final String ZIP_NAME = "aktivasi.bpz";
    static final String ZIP_PASSWORD = "_/Xr135?";

    private final ActivationData activationData;
    private final String folder;

    ActivationDataSaver(ActivationData activationData, String folder) {
        this.activationData = activationData;
        this.folder = folder;
    }

    public void genActivationFile() {
        File dir = new File(folder);
        File plain = new File(dir, FILE_NAME);
        File zipped = new File(dir, ZIP_NAME);
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(plain);
            try {
                out.write(activationData.toText().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            zipped.delete();
            BZip.compress(plain.getPath(), zipped.getPath(), ZIP_PASSWORD);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            plain.delete();
        }
    }
}
