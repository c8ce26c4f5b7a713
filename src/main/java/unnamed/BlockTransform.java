package unnamed;

/**
 * One mixing step over a transform's shared state; the arrays are there for transforms that use them.
 */
public interface BlockTransform {
    void transform(byte[] in, byte[] out);
}
