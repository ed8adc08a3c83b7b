package security.licensing.activation;

import security.licensing.ChallengeCode;

/**
 * What a successful activation keeps: the challenge code (cc), the device id it was made from (bc)
 * and that id's source (bcGen). Stored as "name=value" lines.
 */
public class ActivationData
{
    static final String CC = "cc";
    static final String BC = "bc";
    static final String BCGEN = "bcGen";
    static final String AC = "ac";

    private String cc;
    private String bc;
    private String bcGen;
    private String ac;

    public ActivationData() {
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public String getBc() {
        return bc;
    }

    public void setBcGen(String bcGen) {
        this.bcGen = bcGen;
    }

    public String getBcGen() {
        return bcGen;
    }

    public String getAc() {
        return ac;
    }

    /** Usable only when it holds the device id the challenge code was made from. */
    public boolean isUsable() {
        return bc != null && bc.length() > 0;
    }

    public void splitActivationData(ChallengeCode challengeCode, String raw) {
        for (String line : raw.split("\\r?\\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String name = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            if (CC.equals(name)) cc = value;
            else if (BC.equals(name)) bc = value;
            else if (BCGEN.equals(name)) bcGen = value;
            else if (AC.equals(name)) ac = value;
        }
    }

    String toText() {
        StringBuilder text = new StringBuilder();
        if (cc != null) text.append(CC).append('=').append(cc).append('\n');
        if (bc != null) text.append(BC).append('=').append(bc).append('\n');
        if (bcGen != null) text.append(BCGEN).append('=').append(bcGen).append('\n');
        return text.toString();
    }
}
