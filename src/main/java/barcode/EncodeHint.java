package barcode;

/**
 * Extra encoding parameters, named as the ZXing writers name them.
 */
public enum EncodeHint {
    ERROR_CORRECTION,
    CHARACTER_SET,
    MARGIN
}
