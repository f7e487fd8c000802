package dradalio.the.sheep;

/**
 * The one-button note MainActivity shows on the fifth start; it works as InfoDialog does.
 */
public class OKDialog extends InfoDialog {
}
