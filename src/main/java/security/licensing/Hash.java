package security.licensing;

/** The library's name for com.galdenix.bee.laundry.security.Hash, so both ChallengeCode classes hash alike. */
public class Hash extends com.galdenix.bee.laundry.security.Hash
{
}
