/*
 * Holds a set of integer configuration values plus an optional nested DetailMessage, and converts
 * them to and from the protocol buffer binary format through the nano runtime. mergeFrom reads
 * tagged fields from a byte buffer into the public fields, computeSerializedSize predicts the
 * encoded length, and writeTo emits the bytes. The last two skip the same default-valued fields in
 * the same order, so the predicted size matches what is written. clear resets every field to its
 * default, and the constructor calls it so a fresh message starts from those defaults.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ConfigMessage extends MessageNano {
    /**
     * Shared zero-length array, created lazily. The volatile field plus the re-check inside the
     * lock ensure only one instance is published even when threads race.
     */
    private static volatile ConfigMessage[] _emptyArray;

    public DetailMessage details;

    public int colorScheme;

    public int density;

    public int flags;

    public int interval;

    public int kind;

    public int maxSize;

    public int mode;

    public int offset;

    public int priority;

    public int retries;

    public int scale;

    public int speed;
    public int style;
   public int limit;
   public int timeout;
   public int delay;

    public ConfigMessage() {
        clear();
    }

    public static ConfigMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ConfigMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * scale and speed reset to 1, not 0, matching the defaults that computeSerializedSize and
     * writeTo leave unwritten. Setting cachedSize to -1 marks the serialized size as not yet
     * computed.
     */
    public ConfigMessage clear() {
        this.mode = 0;
        this.limit = 0;
        this.timeout = 0;
        this.interval = 0;
        this.delay = 0;
        this.colorScheme = 0;
        this.priority = 0;
        this.style = 0;
        this.density = 0;
        this.retries = 0;
        this.maxSize = 0;
        this.offset = 0;
        this.scale = 1;
        this.speed = 1;
        this.flags = 0;
        this.details = null;
        this.kind = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Each tag is the field number shifted left by three bits, ORed with the wire type. Field 1 as
     * a varint gives 8, field 16 as a length-delimited message gives 16*8+2 = 130, and field 17
     * gives 136. Fields already set keep their values unless the input contains them again.
     */
    @Override
    public ConfigMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int value;
            // A tag of 0 means the input is exhausted.
            if (tag == 0) {
                break;
            }
            if (tag == 8) {
                value = input.readInt32();
                // Only values 0 to 3 are stored; any other number is read and discarded, leaving
                // mode unchanged. For example, a 7 on the wire keeps the previous mode.
                switch (value) {
                    case 0: case 1: case 2: case 3:
                        this.mode = value;
                    default:
                }
            } else if (tag == 16) {
                this.limit = input.readInt32();
            } else if (tag == 24) {
                this.timeout = input.readInt32();
            } else if (tag == 32) {
                this.interval = input.readInt32();
            } else if (tag == 40) {
                this.delay = input.readInt32();
            } else if (tag == 48) {
                // The same pattern applies to the other enum-like fields: colorScheme accepts 0 to
                // 15, style 0 to 16, density 0 to 10 and kind 0 to 4. Out-of-range values are
                // consumed but not stored.
                value = input.readInt32();
                switch (value) {
                    case 0: case 1: case 2: case 3:
                    case 4: case 5: case 6: case 7:
                    case 8: case 9: case 10: case 11:
                    case 12: case 13: case 14: case 15:
                        this.colorScheme = value;
                    default:
                }
            } else if (tag == 56) {
                this.priority = input.readInt32();
            } else if (tag == 64) {
                value = input.readInt32();
                switch (value) {
                    case 0: case 1: case 2: case 3:
                    case 4: case 5: case 6: case 7:
                    case 8: case 9: case 10: case 11:
                    case 12: case 13: case 14: case 15:
                    case 16:
                        this.style = value;
                    default:
                }
            } else if (tag == 72) {
                value = input.readInt32();
                switch (value) {
                    case 0: case 1: case 2: case 3:
                    case 4: case 5: case 6: case 7:
                    case 8: case 9: case 10:
                        this.density = value;
                    default:
                }
            } else if (tag == 80) {
                this.retries = input.readInt32();
            } else if (tag == 88) {
                this.maxSize = input.readInt32();
            } else if (tag == 96) {
                this.offset = input.readInt32();
            } else if (tag == 104) {
                this.scale = input.readInt32();
            } else if (tag == 112) {
                this.speed = input.readInt32();
            } else if (tag == 120) {
                this.flags = input.readInt32();
            } else if (tag == 130) {
                // An existing details message is merged into rather than replaced, so repeated
                // occurrences of field 16 combine.
                if (this.details == null) {
                    this.details = new DetailMessage();
                }
                input.readMessage(this.details);
            } else if (tag == 136) {
                value = input.readInt32();
                switch (value) {
                    case 0: case 1: case 2: case 3:
                    case 4:
                        this.kind = value;
                    default:
                }
            } else {
                // Unrecognised tags are skipped. parseUnknownField returns false at an end-group
                // tag, which ends parsing of this message early.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base size and adds one entry per non-default field. For example, mode 2
        // adds computeInt32Size(1, 2), one tag byte plus one value byte, giving 2. Negative int32
        // values are sign-extended and take ten value bytes.
        int size2 = super.computeSerializedSize();
        if (this.mode != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        }
        if (this.limit != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(2, this.limit);
        }
        if (this.timeout != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(3, this.timeout);
        }
        if (this.interval != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(4, this.interval);
        }
        if (this.delay != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(5, this.delay);
        }
        if (this.colorScheme != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(6, this.colorScheme);
        }
        if (this.priority != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(7, this.priority);
        }
        if (this.style != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(8, this.style);
        }
        if (this.density != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(9, this.density);
        }
        if (this.retries != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(10, this.retries);
        }
        if (this.maxSize != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(11, this.maxSize);
        }
        if (this.offset != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(12, this.offset);
        }
        // scale and speed are omitted when they equal their default of 1, so a reader that clears
        // first restores 1 for them.
        if (this.scale != 1) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(13, this.scale);
        }
        if (this.speed != 1) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(14, this.speed);
        }
        if (this.flags != 0) {
            size2 += CodedOutputByteBufferNano.computeInt32Size(15, this.flags);
        }
        // A non-null details counts even if all its own fields are defaults, since its tag and
        // length prefix are still written.
        if (this.details != null) {
            size2 += CodedOutputByteBufferNano.computeMessageSize(16, this.details);
        }
        return this.kind != 0 ? size2 + CodedOutputByteBufferNano.computeInt32Size(17, this.kind) : size2;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field order and default checks must mirror computeSerializedSize exactly, since the
        // output buffer is sized from that result.
        if (this.mode != 0) {
            output.writeInt32(1, this.mode);
        }
        if (this.limit != 0) {
            output.writeInt32(2, this.limit);
        }
        if (this.timeout != 0) {
            output.writeInt32(3, this.timeout);
        }
        if (this.interval != 0) {
            output.writeInt32(4, this.interval);
        }
        if (this.delay != 0) {
            output.writeInt32(5, this.delay);
        }
        if (this.colorScheme != 0) {
            output.writeInt32(6, this.colorScheme);
        }
        if (this.priority != 0) {
            output.writeInt32(7, this.priority);
        }
        if (this.style != 0) {
            output.writeInt32(8, this.style);
        }
        if (this.density != 0) {
            output.writeInt32(9, this.density);
        }
        if (this.retries != 0) {
            output.writeInt32(10, this.retries);
        }
        if (this.maxSize != 0) {
            output.writeInt32(11, this.maxSize);
        }
        if (this.offset != 0) {
            output.writeInt32(12, this.offset);
        }
        if (this.scale != 1) {
            output.writeInt32(13, this.scale);
        }
        if (this.speed != 1) {
            output.writeInt32(14, this.speed);
        }
        if (this.flags != 0) {
            output.writeInt32(15, this.flags);
        }
        if (this.details != null) {
            output.writeMessage(16, this.details);
        }
        if (this.kind != 0) {
            output.writeInt32(17, this.kind);
        }
        super.writeTo(output);
    }
}
