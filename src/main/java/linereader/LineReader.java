package linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import res.strings.Messages;

/**
 * Reads CRLF or LF terminated lines from an InputStream.
 */

class LineReader implements Closeable {
   
   private final InputStream source;
   
   private final Charset charset;
   
   private byte[] buffer;
   
   private int pos;
   
   private int limit;
   
   /**
    * Constructs a new {@code LineReader} with the specified capacity.
    *
    * @param in the {@link InputStream} to read data from.
    * @param capacity the capacity of the buffer.
    * @param charset the {@link java.nio.charset.Charset} used to decode data.
    *  Only {@link AppIconProvider#UTF_8} is accepted.
    */
   public LineReader(InputStream in, int capacity, Charset charset) {
      if (in == null || charset == null) {

         throw new NullPointerException();
      }

      if (capacity <= 0) {
         throw new IllegalArgumentException("capacity <= 0");
      }

      if (
         !charset.equals(AppIconProvider.UTF_8)) {
         throw new IllegalArgumentException(Messages.UNSUPPORTED_CHARSET);
      }

      this.source = in;
      this.charset = charset;
      this.buffer = new byte[capacity];
   }
   
   /**
    * Constructs a new {@code LineReader} with the default capacity.
    *
    * @param in the {@link InputStream} to read data from.
    * @param charset the {@link java.nio.charset.Charset} used to decode data.
    *  Only {@link AppIconProvider#UTF_8} is accepted.
    */
   public LineReader(InputStream in, Charset charset) {
      
      // Default buffer capacity is 8192 bytes.
      this(in, 8192, charset);
   }
   
   /**
    * Reads new input data into the buffer.
    */
   private void fill() throws IOException {
      
      int read = source.read(buffer, 0, buffer.length);
      
      // A read count of -1 means end of stream; limit keeps the actual count, which may be below
      // buffer.length.
      if (read == ~0) {
         throw new EOFException();
      }
      // Each refill restarts at index 0 and overwrites the whole buffer, so it is only called once
      // pos has reached limit or the unread bytes have already been copied out.
      pos = 0;
      limit = read;
   }
   
   /**
    * Closes this reader. This implementation closes the source stream and
    * releases the local buffer.
    */
   @Override
   public void close() throws IOException {
      
      // Locks on source, like readLine(), so close cannot clear the buffer mid-read. A null buffer
      // marks the reader closed, so a second close does not close the source again.
      synchronized (source) {
         if (buffer != null) {
            buffer = null;
            source.close();
         }
      }
   }
   
   /**
    * Returns true if the input ended inside an unterminated line.
    */
   public boolean isEof() {
      
      // True only when fill() hit end of stream while a line was being continued across refills,
      // because that loop sets limit to -1 first.
      return limit == ~0;
   }
   
   /**
    * Reads the next line. A line ends with {@code "\n"} or {@code
    * "\r\n"}, this end of line marker is not included in the result.
    *
    * @return the next line from the input.
    * @throws IOException for underlying {@code InputStream} errors.
    */
   public String readLine() throws IOException {
      
      synchronized (source) {

         if (buffer == null) {

            throw new IOException("LineReader is closed");
         }

         // Read more data if we are at the end of the buffered data.
         // Reading after an EOF is an error; fill() then simply throws again,
         // so limit == -1 is covered too.
         if (pos >= limit) {
            fill();
         }

         // Try to find LF in the buffered data and return the line if successful.
         for (int p = pos; p != limit; ++p) {
            if (buffer[p] == '\n') {
               // A CR right before the LF is dropped, so CRLF and LF lines give the same text. The
               // p != pos check keeps the lookup from reading before the line start.
               int lineEnd = (p != pos && buffer[p - 1] == '\r') ? p - 1 : p;
               String res = new String(buffer, pos, lineEnd - pos, charset.name());
               pos = p + 1;
               return res;
            }
         }

         // Let's anticipate up to 80 characters on top of those already read.
         ByteArrayOutputStream out =
            new ByteArrayOutputStream(limit - pos + 80
            ) {
               @Override
               public String toString() {

                  // A CRLF split across refills leaves the CR as the last copied byte, so it is
                  // trimmed here.
                  int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                  try {
                     return new String(buf, 0, length, charset.name());
                  } catch (UnsupportedEncodingException e) {

                     throw new AssertionError(e); // Since we control the charset this will never happen.
                  }
               }
            };

         while (true) {
            // Saves the unread tail before fill() overwrites the buffer from index 0.
            out.write(buffer, pos, limit - pos);
            // Mark unterminated line in case fill() throws EOF.

            limit = -1;
            fill();

            for (int p = pos; p != limit; ++p) {
               if (buffer[p] == '\n') {

                  if (p != pos) {
                     out.write(buffer, pos, p - pos);
                  }
                  pos = p + 1;

                  return out.toString();
               }
            }
         }
      }
   }
}
