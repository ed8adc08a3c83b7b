/*
 * Collects the activation data and the target folder through chained calls and passes both to a
 * new ActivationDataSaver on build. create clears both first, so one builder can be reused, and
 * anything left unset is passed on as null.
 */
package security.licensing.activation;

/** Builds the {@link ActivationDataSaver} that writes an activation's data into a folder. */
public class ActivationDataSaverBuilder
{
    private ActivationData activationData;
    private String folder;

    public ActivationDataSaverBuilder create()
    {
        activationData = null;
        folder = null;
        return this;
    }

    public ActivationDataSaverBuilder prepareActivationData(ActivationData activationData)
    {
        this.activationData = activationData;
        return this;
    }

    public ActivationDataSaverBuilder setFolder(String folder)
    {
        this.folder = folder;
        return this;
    }

    public ActivationDataSaver build()
    {
        return new ActivationDataSaver(activationData, folder);
    }
}
