/*
 * Recognises WebP files by their container header and hands all reading to a SingleSampleExtractor
 * configured with the image/webp MIME type. sniff only peeks at the input. init, seek and read
 * forward unchanged to that inner extractor.
 */
package webp;

import B2.d_2;
import B2.j_2;
import B2.l_2;
import B2.t_2;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.EOFException;
import java.io.InterruptedIOException;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Extracts data from the WebP container format.
 */
public final class WebpExtractor implements Extractor {
  private final ParsableByteArray scratch = new ParsableByteArray(4);
  /**
   * Built once per WebpExtractor and reused across init, seek and read, so any position state it
   * keeps carries over between those calls.
   */
  private final SingleSampleExtractor webpReader = new SingleSampleExtractor(-1, -1, "image/webp");


  /**
   * Peeks the first four bytes, then skips four more so that the second peek covers bytes eight to
   * eleven. The first peekFully has already moved the peek position past the tag it read. Input
   * that ends before the header is complete ends in EOFException from peekFully rather than a
   * false result.
   */
  @Override
  public boolean sniff(ExtractorInput input)
      throws B2.a_2.a_3, d_2.a_2, j_2.b_2,
          l_2, B2.q_2.a_2, t_2.a_2, EOFException, InterruptedIOException {
    scratch.Q(4);
    input.peekFully(scratch.e(), /* offset= */ 0, /* length= */ 4);
    // "RIFF" read as a big-endian unsigned int
    if (scratch.J() != 1380533830L) {
      return false;
    }
    input.advancePeekPosition(4);

    scratch.Q(4);
    input.peekFully(scratch.e(), /* offset= */ 0, /* length= */ 4);
    // "WEBP" read as a big-endian unsigned int
    return scratch.J() == 1464156752L;
  }

  @Override
  public void init(ExtractorOutput extractorOutput) {
    webpReader.init(extractorOutput);
  }

  @Override
  public void seek(long position, long timeUs) {
    webpReader.seek(position, timeUs);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder positionHolder)
      throws B2.a_2.a_3,
          d_2.a_2,
          j_2.b_2,
          l_2,
          B2.q_2.a_2,
          t_2.a_2,
          EOFException,
          InterruptedIOException {
    return webpReader.read(input, positionHolder);
  }

  @Override
  public void release() {}
}
