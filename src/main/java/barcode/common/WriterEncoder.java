package barcode.common;

import barcode.BarcodeFormat;
import barcode.EncodeHint;
import barcode.Encoder;
import barcode.WriterException;

import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.util.EnumMap;
import java.util.Map;

/**
 * An encoder that hands on to one ZXing writer.
 */
public abstract class WriterEncoder implements Encoder {

    private final Writer writer;

    /**
     * @param writer the ZXing writer that does the encoding
     */
    protected WriterEncoder(final Writer writer) {
        this.writer = writer;
    }

    /**
     * Encodes through the writer, with the format and hints taken over by name.
     */
    @Override
    public final BarcodeMatrix encode(final String contents, final BarcodeFormat format, final int width, final int height,
            final Map<EncodeHint, ?> hints) throws WriterException {
        final Map<EncodeHintType, Object> writerHints = new EnumMap<>(EncodeHintType.class);
        if (hints != null) {
            for (final Map.Entry<EncodeHint, ?> hint : hints.entrySet()) {
                writerHints.put(EncodeHintType.valueOf(hint.getKey().name()), hint.getValue());
            }
        }
        try {
            return new BarcodeMatrix(writer.encode(contents, com.google.zxing.BarcodeFormat.valueOf(format.name()), width, height, writerHints));
        } catch (final com.google.zxing.WriterException e) {
            throw new WriterException(e.getMessage());
        }
    }
}
