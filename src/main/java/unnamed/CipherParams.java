package unnamed;

/**
 * Parameters a transform is built with; the three transforms take them and ignore them.
 */
public interface CipherParams {
}
