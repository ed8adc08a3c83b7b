package security.licensing.activation;

import java.io.File;
import java.io.FileWriter;

import zip.BZip;

/**
 * Writes the activation data to aktivasi.bpd in the folder, zips it into aktivasi.bpz with the
 * password that BLicense reads it back with, and removes the plain file.
 */
public class ActivationDataSaver
{
    private static final String FILE_NAME = "aktivasi.bpd";
    private static final String ZIP_NAME = "aktivasi.bpz";
    private static final String ZIP_PASSWORD = "_/Xr135?";

    private final ActivationData activationData;
    private final String folder;

    ActivationDataSaver(ActivationData activationData, String folder)
    {
        this.activationData = activationData;
        this.folder = folder;
    }

    public void genActivationFile()
    {
        File dir = new File(folder);
        File plain = new File(dir, FILE_NAME);
        try {
            dir.mkdirs();
            FileWriter writer = new FileWriter(plain);
            try {
                writer.write(activationData.toText());
            } finally {
                writer.close();
            }
            BZip.compress(plain.getAbsolutePath(), new File(dir, ZIP_NAME).getAbsolutePath(), ZIP_PASSWORD);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            plain.delete();
        }
    }
}
