package security.licensing.activation;

import security.licensing.ChallengeCode;

/**
 * What a successful activation leaves on the device: the challenge code (cc), the device id it was
 * made from (bc) and that id's source (bcGen), kept as plain text, one field a line in that order.
 */
public class ActivationData
{
    private String cc;
    private String bc;
    private String bcGen;

    public ActivationData()
    {
    }

    public void setCc(String cc)
    {
        this.cc = cc;
    }

    public void setBc(String bc)
    {
        this.bc = bc;
    }

    public void setBcGen(String bcGen)
    {
        this.bcGen = bcGen;
    }

    public String getBc()
    {
        return bc;
    }

    public String getBcGen()
    {
        return bcGen;
    }

    /** @return the challenge code the activation was made with */
    public String getAc()
    {
        return cc;
    }

    /** @return true only when the device id is there */
    public boolean isUsable()
    {
        return bc != null && bc.length() > 0;
    }

    /**
     * Reads the fields back from the text that {@link #toText()} wrote; missing lines stay null.
     * The challenge code takes the id's source.
     */
    public void splitActivationData(ChallengeCode challengeCode, String raw)
    {
        String[] lines = raw.split("\\r?\\n");
        cc = field(lines, 0);
        bc = field(lines, 1);
        bcGen = field(lines, 2);
        if (isUsable()) {
            challengeCode.setCcFrom(bcGen);
        }
    }

    private static String field(String[] lines, int index)
    {
        if (index >= lines.length) {
            return null;
        }
        String value = lines[index].trim();
        return value.length() == 0 ? null : value;
    }

    String toText()
    {
        String nl = System.getProperty("line.separator");
        return (cc == null ? "" : cc) + nl + (bc == null ? "" : bc) + nl + (bcGen == null ? "" : bcGen) + nl;
    }
}
