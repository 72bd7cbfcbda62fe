package com.brirevan.dataservice.api.domain;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

public final class DomainProto {
  private DomainProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code Value}
   */
  public static final class Value extends
      GeneratedMessageLite<
          Value, Value.ValueBuilder> implements
      ValueOrBuilder {
    private Value() {
    }
    public enum ValueCase {
      INTVAL(1),
      LONGVAL(2),
      FLOATVAL(3),
      DOUBLEVAL(4),
      STRINGVAL(5),
      BYTEARRAYVAL(6),
      VALUE_NOT_SET(0);
      private final int value;
      private ValueCase(int value) {
        this.value = value;
      }
      /**
       * @param value The number of the enum to look for.
       * @return The enum associated with the given number.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static ValueCase valueOf(int value) {
        return forNumber(value);
      }

      public static ValueCase forNumber(int value) {
        switch (value) {
          case 1: return INTVAL;
          case 2: return LONGVAL;
          case 3: return FLOATVAL;
          case 4: return DOUBLEVAL;
          case 5: return STRINGVAL;
          case 6: return BYTEARRAYVAL;
          case 0: return VALUE_NOT_SET;
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    }

    private Object value_;
    private int valueCase_ = 0;
    @Override
    public ValueCase
        getValueCase() {
      return ValueCase.forNumber(
          valueCase_);
    }

    private void clearValue() {
      valueCase_ = 0;
      value_ = null;
    }

    public static final int INTVAL_FIELD_NUMBER = 1;
    /**
     * <code>int32 intVal = 1;</code>
     * @return Whether the intVal field is set.
     */
    @Override
    public boolean hasIntVal() {
      return valueCase_ == 1;
    }
    /**
     * <code>int32 intVal = 1;</code>
     * @return The intVal.
     */
    @Override
    public int getIntVal() {
      if (valueCase_ == 1) {
        return (int) value_;
      }
      return 0;
    }
    /**
     * <code>int32 intVal = 1;</code>
     * @param value The intVal to set.
     */
    private void setIntVal(int value) {
      valueCase_ = 1;
      value_ = value;
    }
    /**
     * <code>int32 intVal = 1;</code>
     */
    private void clearIntVal() {
      if (valueCase_ == 1) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int LONGVAL_FIELD_NUMBER = 2;
    /**
     * <code>int64 longVal = 2;</code>
     * @return Whether the longVal field is set.
     */
    @Override
    public boolean hasLongVal() {
      return valueCase_ == 2;
    }
    /**
     * <code>int64 longVal = 2;</code>
     * @return The longVal.
     */
    @Override
    public long getLongVal() {
      if (valueCase_ == 2) {
        return (long) value_;
      }
      return 0L;
    }
    /**
     * <code>int64 longVal = 2;</code>
     * @param value The longVal to set.
     */
    private void setLongVal(long value) {
      valueCase_ = 2;
      value_ = value;
    }
    /**
     * <code>int64 longVal = 2;</code>
     */
    private void clearLongVal() {
      if (valueCase_ == 2) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int FLOATVAL_FIELD_NUMBER = 3;
    /**
     * <code>float floatVal = 3;</code>
     * @return Whether the floatVal field is set.
     */
    @Override
    public boolean hasFloatVal() {
      return valueCase_ == 3;
    }
    /**
     * <code>float floatVal = 3;</code>
     * @return The floatVal.
     */
    @Override
    public float getFloatVal() {
      if (valueCase_ == 3) {
        return (float) value_;
      }
      return 0F;
    }
    /**
     * <code>float floatVal = 3;</code>
     * @param value The floatVal to set.
     */
    private void setFloatVal(float value) {
      valueCase_ = 3;
      value_ = value;
    }
    /**
     * <code>float floatVal = 3;</code>
     */
    private void clearFloatVal() {
      if (valueCase_ == 3) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int DOUBLEVAL_FIELD_NUMBER = 4;
    /**
     * <code>double doubleVal = 4;</code>
     * @return Whether the doubleVal field is set.
     */
    @Override
    public boolean hasDoubleVal() {
      return valueCase_ == 4;
    }
    /**
     * <code>double doubleVal = 4;</code>
     * @return The doubleVal.
     */
    @Override
    public double getDoubleVal() {
      if (valueCase_ == 4) {
        return (double) value_;
      }
      return 0D;
    }
    /**
     * <code>double doubleVal = 4;</code>
     * @param value The doubleVal to set.
     */
    private void setDoubleVal(double value) {
      valueCase_ = 4;
      value_ = value;
    }
    /**
     * <code>double doubleVal = 4;</code>
     */
    private void clearDoubleVal() {
      if (valueCase_ == 4) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static final int STRINGVAL_FIELD_NUMBER = 5;
    /**
     * <code>string stringVal = 5;</code>
     * @return Whether the stringVal field is set.
     */
    @Override
    public boolean hasStringVal() {
      return valueCase_ == 5;
    }
    /**
     * <code>string stringVal = 5;</code>
     * @return The stringVal.
     */
    @Override
    public String getStringVal() {
      String ref = "";
      if (valueCase_ == 5) {
        ref = (String) value_;
      }
      return ref;
    }
    /**
     * <code>string stringVal = 5;</code>
     * @return The bytes for stringVal.
     */
    @Override
    public ByteString
        getStringValBytes() {
      return ByteString.copyFromUtf8(
          getStringVal());
    }
    /**
     * <code>string stringVal = 5;</code>
     * @param value The stringVal to set.
     */
    private void setStringVal(
        String value) {
      value.getClass();
      valueCase_ = 5;
      value_ = value;
    }
    /**
     * <code>string stringVal = 5;</code>
     */
    private void clearStringVal() {
      if (valueCase_ == 5) {
        valueCase_ = 0;
        value_ = null;
      }
    }
    /**
     * <code>string stringVal = 5;</code>
     * @param value The bytes for stringVal to set.
     */
    private void setStringValBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      String s = value.toStringUtf8();
      valueCase_ = 5;
      value_ = s;
    }

    public static final int BYTEARRAYVAL_FIELD_NUMBER = 6;
    /**
     * <code>bytes byteArrayVal = 6;</code>
     * @return Whether the byteArrayVal field is set.
     */
    @Override
    public boolean hasByteArrayVal() {
      return valueCase_ == 6;
    }
    /**
     * <code>bytes byteArrayVal = 6;</code>
     * @return The byteArrayVal.
     */
    @Override
    public ByteString getByteArrayVal() {
      if (valueCase_ == 6) {
        return (ByteString) value_;
      }
      return ByteString.EMPTY;
    }
    /**
     * <code>bytes byteArrayVal = 6;</code>
     * @param value The byteArrayVal to set.
     */
    private void setByteArrayVal(ByteString value) {
      value.getClass();
      valueCase_ = 6;
      value_ = value;
    }
    /**
     * <code>bytes byteArrayVal = 6;</code>
     */
    private void clearByteArrayVal() {
      if (valueCase_ == 6) {
        valueCase_ = 0;
        value_ = null;
      }
    }

    public static Value parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Value parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Value parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Value parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Value parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Value parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Value parseFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Value parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Value parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Value parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Value parseFrom(
        CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Value parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ValueBuilder newBuilder() {
      return (ValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static ValueBuilder newBuilder(Value prototype) {
      return (ValueBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code Value}
     */
    public static final class ValueBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            Value, ValueBuilder> implements
        ValueOrBuilder {
      // Construct using Value.newBuilder()
      private ValueBuilder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public ValueCase
          getValueCase() {
        return instance.getValueCase();
      }

      public ValueBuilder clearValue() {
        copyOnWrite();
        instance.clearValue();
        return this;
      }


      /**
       * <code>int32 intVal = 1;</code>
       * @return Whether the intVal field is set.
       */
      @Override
      public boolean hasIntVal() {
        return instance.hasIntVal();
      }
      /**
       * <code>int32 intVal = 1;</code>
       * @return The intVal.
       */
      @Override
      public int getIntVal() {
        return instance.getIntVal();
      }
      /**
       * <code>int32 intVal = 1;</code>
       * @param value The intVal to set.
       * @return This builder for chaining.
       */
      public ValueBuilder setIntVal(int value) {
        copyOnWrite();
        instance.setIntVal(value);
        return this;
      }
      /**
       * <code>int32 intVal = 1;</code>
       * @return This builder for chaining.
       */
      public ValueBuilder clearIntVal() {
        copyOnWrite();
        instance.clearIntVal();
        return this;
      }

      /**
       * <code>int64 longVal = 2;</code>
       * @return Whether the longVal field is set.
       */
      @Override
      public boolean hasLongVal() {
        return instance.hasLongVal();
      }
      /**
       * <code>int64 longVal = 2;</code>
       * @return The longVal.
       */
      @Override
      public long getLongVal() {
        return instance.getLongVal();
      }
      /**
       * <code>int64 longVal = 2;</code>
       * @param value The longVal to set.
       * @return This builder for chaining.
       */
      public ValueBuilder setLongVal(long value) {
        copyOnWrite();
        instance.setLongVal(value);
        return this;
      }
      /**
       * <code>int64 longVal = 2;</code>
       * @return This builder for chaining.
       */
      public ValueBuilder clearLongVal() {
        copyOnWrite();
        instance.clearLongVal();
        return this;
      }

      /**
       * <code>float floatVal = 3;</code>
       * @return Whether the floatVal field is set.
       */
      @Override
      public boolean hasFloatVal() {
        return instance.hasFloatVal();
      }
      /**
       * <code>float floatVal = 3;</code>
       * @return The floatVal.
       */
      @Override
      public float getFloatVal() {
        return instance.getFloatVal();
      }
      /**
       * <code>float floatVal = 3;</code>
       * @param value The floatVal to set.
       * @return This builder for chaining.
       */
      public ValueBuilder setFloatVal(float value) {
        copyOnWrite();
        instance.setFloatVal(value);
        return this;
      }
      /**
       * <code>float floatVal = 3;</code>
       * @return This builder for chaining.
       */
      public ValueBuilder clearFloatVal() {
        copyOnWrite();
        instance.clearFloatVal();
        return this;
      }

      /**
       * <code>double doubleVal = 4;</code>
       * @return Whether the doubleVal field is set.
       */
      @Override
      public boolean hasDoubleVal() {
        return instance.hasDoubleVal();
      }
      /**
       * <code>double doubleVal = 4;</code>
       * @return The doubleVal.
       */
      @Override
      public double getDoubleVal() {
        return instance.getDoubleVal();
      }
      /**
       * <code>double doubleVal = 4;</code>
       * @param value The doubleVal to set.
       * @return This builder for chaining.
       */
      public ValueBuilder setDoubleVal(double value) {
        copyOnWrite();
        instance.setDoubleVal(value);
        return this;
      }
      /**
       * <code>double doubleVal = 4;</code>
       * @return This builder for chaining.
       */
      public ValueBuilder clearDoubleVal() {
        copyOnWrite();
        instance.clearDoubleVal();
        return this;
      }

      /**
       * <code>string stringVal = 5;</code>
       * @return Whether the stringVal field is set.
       */
      @Override
      public boolean hasStringVal() {
        return instance.hasStringVal();
      }
      /**
       * <code>string stringVal = 5;</code>
       * @return The stringVal.
       */
      @Override
      public String getStringVal() {
        return instance.getStringVal();
      }
      /**
       * <code>string stringVal = 5;</code>
       * @return The bytes for stringVal.
       */
      @Override
      public ByteString
          getStringValBytes() {
        return instance.getStringValBytes();
      }
      /**
       * <code>string stringVal = 5;</code>
       * @param value The stringVal to set.
       * @return This builder for chaining.
       */
      public ValueBuilder setStringVal(
          String value) {
        copyOnWrite();
        instance.setStringVal(value);
        return this;
      }
      /**
       * <code>string stringVal = 5;</code>
       * @return This builder for chaining.
       */
      public ValueBuilder clearStringVal() {
        copyOnWrite();
        instance.clearStringVal();
        return this;
      }
      /**
       * <code>string stringVal = 5;</code>
       * @param value The bytes for stringVal to set.
       * @return This builder for chaining.
       */
      public ValueBuilder setStringValBytes(
          ByteString value) {
        copyOnWrite();
        instance.setStringValBytes(value);
        return this;
      }

      /**
       * <code>bytes byteArrayVal = 6;</code>
       * @return Whether the byteArrayVal field is set.
       */
      @Override
      public boolean hasByteArrayVal() {
        return instance.hasByteArrayVal();
      }
      /**
       * <code>bytes byteArrayVal = 6;</code>
       * @return The byteArrayVal.
       */
      @Override
      public ByteString getByteArrayVal() {
        return instance.getByteArrayVal();
      }
      /**
       * <code>bytes byteArrayVal = 6;</code>
       * @param value The byteArrayVal to set.
       * @return This builder for chaining.
       */
      public ValueBuilder setByteArrayVal(ByteString value) {
        copyOnWrite();
        instance.setByteArrayVal(value);
        return this;
      }
      /**
       * <code>bytes byteArrayVal = 6;</code>
       * @return This builder for chaining.
       */
      public ValueBuilder clearByteArrayVal() {
        copyOnWrite();
        instance.clearByteArrayVal();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Value();
        }
        case NEW_BUILDER: {
          return new ValueBuilder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "value_",
              "valueCase_",
            };
            String info =
                "\u0000\u0006\u0001\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u00017\u0000\u0002" +
                "5\u0000\u00034\u0000\u00043\u0000\u0005\u023b\u0000\u0006=\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Value> parser = PARSER;
          if (parser == null) {
            synchronized (Value.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Value>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Value DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Value();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Value.class, DEFAULT_INSTANCE);
    }

    /**
     * @return the default instance of {@link Value}
     */
    public static Value getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Value> PARSER;

    public static com.google.protobuf.Parser<Value> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ValueOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 intVal = 1;</code>
     * @return Whether the intVal field is set.
     */
    boolean hasIntVal();
    /**
     * <code>int32 intVal = 1;</code>
     * @return The intVal.
     */
    int getIntVal();

    /**
     * <code>int64 longVal = 2;</code>
     * @return Whether the longVal field is set.
     */
    boolean hasLongVal();
    /**
     * <code>int64 longVal = 2;</code>
     * @return The longVal.
     */
    long getLongVal();

    /**
     * <code>float floatVal = 3;</code>
     * @return Whether the floatVal field is set.
     */
    boolean hasFloatVal();
    /**
     * <code>float floatVal = 3;</code>
     * @return The floatVal.
     */
    float getFloatVal();

    /**
     * <code>double doubleVal = 4;</code>
     * @return Whether the doubleVal field is set.
     */
    boolean hasDoubleVal();
    /**
     * <code>double doubleVal = 4;</code>
     * @return The doubleVal.
     */
    double getDoubleVal();

    /**
     * <code>string stringVal = 5;</code>
     * @return Whether the stringVal field is set.
     */
    boolean hasStringVal();
    /**
     * <code>string stringVal = 5;</code>
     * @return The stringVal.
     */
    String getStringVal();
    /**
     * <code>string stringVal = 5;</code>
     * @return The bytes for stringVal.
     */
    ByteString
        getStringValBytes();

    /**
     * <code>bytes byteArrayVal = 6;</code>
     * @return Whether the byteArrayVal field is set.
     */
    boolean hasByteArrayVal();
    /**
     * <code>bytes byteArrayVal = 6;</code>
     * @return The byteArrayVal.
     */
    ByteString getByteArrayVal();

    public Value.ValueCase getValueCase();
  }

  /**
   * Protobuf type {@code Session}
   */
  public static final class Session extends
      GeneratedMessageLite<
          Session, Session.SessionBuilder> implements
      SessionOrBuilder {
    private Session() {
      id_ = "";
      sessionSource_ = "";
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    @Override
    public String getId() {
      return id_;
    }
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    @Override
    public ByteString
        getIdBytes() {
      return ByteString.copyFromUtf8(
          getId());
    }
    /**
     * <code>string id = 1;</code>
     * @param value The id to set.
     */
    private void setId(
        String value) {
      value.getClass();
      id_ = value;
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {

      id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string id = 1;</code>
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
    }

    public static final int SESSIONTYPE_FIELD_NUMBER = 2;
    private int sessionType_;
    /**
     * <code>int32 sessionType = 2;</code>
     * @return The sessionType.
     */
    @Override
    public int getSessionType() {
      return sessionType_;
    }
    /**
     * <code>int32 sessionType = 2;</code>
     * @param value The sessionType to set.
     */
    private void setSessionType(int value) {

      sessionType_ = value;
    }
    /**
     * <code>int32 sessionType = 2;</code>
     */
    private void clearSessionType() {

      sessionType_ = 0;
    }

    public static final int SESSIONSOURCE_FIELD_NUMBER = 3;
    private String sessionSource_;
    /**
     * <code>string sessionSource = 3;</code>
     * @return The sessionSource.
     */
    @Override
    public String getSessionSource() {
      return sessionSource_;
    }
    /**
     * <code>string sessionSource = 3;</code>
     * @return The bytes for sessionSource.
     */
    @Override
    public ByteString
        getSessionSourceBytes() {
      return ByteString.copyFromUtf8(
          getSessionSource());
    }
    /**
     * <code>string sessionSource = 3;</code>
     * @param value The sessionSource to set.
     */
    private void setSessionSource(
        String value) {
      value.getClass();
      sessionSource_ = value;
    }
    /**
     * <code>string sessionSource = 3;</code>
     */
    private void clearSessionSource() {

      sessionSource_ = getDefaultInstance().getSessionSource();
    }
    /**
     * <code>string sessionSource = 3;</code>
     * @param value The bytes for sessionSource to set.
     */
    private void setSessionSourceBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      sessionSource_ = value.toStringUtf8();
    }

    public static final int STARTTIMEATMILLIS_FIELD_NUMBER = 4;
    private long startTimeAtMillis_;
    /**
     * <code>int64 startTimeAtMillis = 4;</code>
     * @return The startTimeAtMillis.
     */
    @Override
    public long getStartTimeAtMillis() {
      return startTimeAtMillis_;
    }
    /**
     * <code>int64 startTimeAtMillis = 4;</code>
     * @param value The startTimeAtMillis to set.
     */
    private void setStartTimeAtMillis(long value) {

      startTimeAtMillis_ = value;
    }
    /**
     * <code>int64 startTimeAtMillis = 4;</code>
     */
    private void clearStartTimeAtMillis() {

      startTimeAtMillis_ = 0L;
    }

    public static final int ENDTIMEATMILLIS_FIELD_NUMBER = 5;
    private long endTimeAtMillis_;
    /**
     * <pre>
     * 结束时间可选
     * </pre>
     *
     * <code>optional int64 endTimeAtMillis = 5;</code>
     * @return Whether the endTimeAtMillis field is set.
     */
    @Override
    public boolean hasEndTimeAtMillis() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * 结束时间可选
     * </pre>
     *
     * <code>optional int64 endTimeAtMillis = 5;</code>
     * @return The endTimeAtMillis.
     */
    @Override
    public long getEndTimeAtMillis() {
      return endTimeAtMillis_;
    }
    /**
     * <pre>
     * 结束时间可选
     * </pre>
     *
     * <code>optional int64 endTimeAtMillis = 5;</code>
     * @param value The endTimeAtMillis to set.
     */
    private void setEndTimeAtMillis(long value) {
      bitField0_ |= 0x00000001;
      endTimeAtMillis_ = value;
    }
    /**
     * <pre>
     * 结束时间可选
     * </pre>
     *
     * <code>optional int64 endTimeAtMillis = 5;</code>
     */
    private void clearEndTimeAtMillis() {
      bitField0_ = (bitField0_ & ~0x00000001);
      endTimeAtMillis_ = 0L;
    }

    public static final int VALUE_FIELD_NUMBER = 6;
    private static final class SessionEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          Integer, Value> valueEntry =
              com.google.protobuf.MapEntryLite
              .newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.INT32,
                  0,
                  com.google.protobuf.WireFormat.FieldType.MESSAGE,
                  Value.getDefaultInstance());
    }
    private com.google.protobuf.MapFieldLite<
        Integer, Value> value_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<Integer, Value>
    internalGetValue() {
      return value_;
    }
    private com.google.protobuf.MapFieldLite<Integer, Value>
    internalGetMutableValue() {
      if (!value_.isMutable()) {
        value_ = value_.mutableCopy();
      }
      return value_;
    }
    @Override
    public int getValueCount() {
      return internalGetValue().size();
    }
    /**
     * <code>map&lt;int32, .Value&gt; value = 6;</code>
     */

    @Override
    public boolean containsValue(
        int key) {

      return internalGetValue().containsKey(key);
    }
    /**
     * Use {@link #getValueMap()} instead.
     */
    @Override
    @Deprecated
    public java.util.Map<Integer, Value> getValue() {
      return getValueMap();
    }
    /**
     * <code>map&lt;int32, .Value&gt; value = 6;</code>
     */
    @Override
    public java.util.Map<Integer, Value> getValueMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetValue());
    }
    /**
     * <code>map&lt;int32, .Value&gt; value = 6;</code>
     */
    @Override
    public Value getValueOrDefault(
        int key,
  Value defaultValue) {
      java.util.Map<Integer, Value> map =
          internalGetValue();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;int32, .Value&gt; value = 6;</code>
     */
    @Override
    public Value getValueOrThrow(
        int key) {
      java.util.Map<Integer, Value> map =
          internalGetValue();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    private java.util.Map<Integer, Value>
    getMutableValueMap() {
      return internalGetMutableValue();
    }

    public static Session parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Session parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Session parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Session parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Session parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Session parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Session parseFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Session parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Session parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Session parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Session parseFrom(
        CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Session parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static SessionBuilder newBuilder() {
      return (SessionBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static SessionBuilder newBuilder(Session prototype) {
      return (SessionBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code Session}
     */
    public static final class SessionBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            Session, SessionBuilder> implements
        SessionOrBuilder {
      // Construct using Session.newBuilder()
      private SessionBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>string id = 1;</code>
       * @return The id.
       */
      @Override
      public String getId() {
        return instance.getId();
      }
      /**
       * <code>string id = 1;</code>
       * @return The bytes for id.
       */
      @Override
      public ByteString
          getIdBytes() {
        return instance.getIdBytes();
      }
      /**
       * <code>string id = 1;</code>
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public SessionBuilder setId(
          String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * <code>string id = 1;</code>
       * @return This builder for chaining.
       */
      public SessionBuilder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }
      /**
       * <code>string id = 1;</code>
       * @param value The bytes for id to set.
       * @return This builder for chaining.
       */
      public SessionBuilder setIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }

      /**
       * <code>int32 sessionType = 2;</code>
       * @return The sessionType.
       */
      @Override
      public int getSessionType() {
        return instance.getSessionType();
      }
      /**
       * <code>int32 sessionType = 2;</code>
       * @param value The sessionType to set.
       * @return This builder for chaining.
       */
      public SessionBuilder setSessionType(int value) {
        copyOnWrite();
        instance.setSessionType(value);
        return this;
      }
      /**
       * <code>int32 sessionType = 2;</code>
       * @return This builder for chaining.
       */
      public SessionBuilder clearSessionType() {
        copyOnWrite();
        instance.clearSessionType();
        return this;
      }

      /**
       * <code>string sessionSource = 3;</code>
       * @return The sessionSource.
       */
      @Override
      public String getSessionSource() {
        return instance.getSessionSource();
      }
      /**
       * <code>string sessionSource = 3;</code>
       * @return The bytes for sessionSource.
       */
      @Override
      public ByteString
          getSessionSourceBytes() {
        return instance.getSessionSourceBytes();
      }
      /**
       * <code>string sessionSource = 3;</code>
       * @param value The sessionSource to set.
       * @return This builder for chaining.
       */
      public SessionBuilder setSessionSource(
          String value) {
        copyOnWrite();
        instance.setSessionSource(value);
        return this;
      }
      /**
       * <code>string sessionSource = 3;</code>
       * @return This builder for chaining.
       */
      public SessionBuilder clearSessionSource() {
        copyOnWrite();
        instance.clearSessionSource();
        return this;
      }
      /**
       * <code>string sessionSource = 3;</code>
       * @param value The bytes for sessionSource to set.
       * @return This builder for chaining.
       */
      public SessionBuilder setSessionSourceBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSessionSourceBytes(value);
        return this;
      }

      /**
       * <code>int64 startTimeAtMillis = 4;</code>
       * @return The startTimeAtMillis.
       */
      @Override
      public long getStartTimeAtMillis() {
        return instance.getStartTimeAtMillis();
      }
      /**
       * <code>int64 startTimeAtMillis = 4;</code>
       * @param value The startTimeAtMillis to set.
       * @return This builder for chaining.
       */
      public SessionBuilder setStartTimeAtMillis(long value) {
        copyOnWrite();
        instance.setStartTimeAtMillis(value);
        return this;
      }
      /**
       * <code>int64 startTimeAtMillis = 4;</code>
       * @return This builder for chaining.
       */
      public SessionBuilder clearStartTimeAtMillis() {
        copyOnWrite();
        instance.clearStartTimeAtMillis();
        return this;
      }

      /**
       * <pre>
       * 结束时间可选
       * </pre>
       *
       * <code>optional int64 endTimeAtMillis = 5;</code>
       * @return Whether the endTimeAtMillis field is set.
       */
      @Override
      public boolean hasEndTimeAtMillis() {
        return instance.hasEndTimeAtMillis();
      }
      /**
       * <pre>
       * 结束时间可选
       * </pre>
       *
       * <code>optional int64 endTimeAtMillis = 5;</code>
       * @return The endTimeAtMillis.
       */
      @Override
      public long getEndTimeAtMillis() {
        return instance.getEndTimeAtMillis();
      }
      /**
       * <pre>
       * 结束时间可选
       * </pre>
       *
       * <code>optional int64 endTimeAtMillis = 5;</code>
       * @param value The endTimeAtMillis to set.
       * @return This builder for chaining.
       */
      public SessionBuilder setEndTimeAtMillis(long value) {
        copyOnWrite();
        instance.setEndTimeAtMillis(value);
        return this;
      }
      /**
       * <pre>
       * 结束时间可选
       * </pre>
       *
       * <code>optional int64 endTimeAtMillis = 5;</code>
       * @return This builder for chaining.
       */
      public SessionBuilder clearEndTimeAtMillis() {
        copyOnWrite();
        instance.clearEndTimeAtMillis();
        return this;
      }


      @Override
      public int getValueCount() {
        return instance.getValueMap().size();
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 6;</code>
       */
      @Override

      public boolean containsValue(
          int key) {

        return instance.getValueMap().containsKey(key);
      }

      public SessionBuilder clearValueMap() {
        copyOnWrite();
        instance.getMutableValueMap().clear();
        return this;
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 6;</code>
       */

      public SessionBuilder removeValue(
          int key) {
        copyOnWrite();
        instance.getMutableValueMap().remove(key);
        return this;
      }
      /**
       * Use {@link #getValueMap()} instead.
       */
      @Override
      @Deprecated
      public java.util.Map<Integer, Value> getValue() {
        return getValueMap();
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 6;</code>
       */
      @Override
      public java.util.Map<Integer, Value> getValueMap() {
        return java.util.Collections.unmodifiableMap(
            instance.getValueMap());
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 6;</code>
       */
      @Override
      public  Value getValueOrDefault(
          int key,
  Value defaultValue) {
        java.util.Map<Integer, Value> map =
            instance.getValueMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 6;</code>
       */
      @Override
      public Value getValueOrThrow(
          int key) {
        java.util.Map<Integer, Value> map =
            instance.getValueMap();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }

      public SessionBuilder putValue(
          int key,
          Value value) {
        value.getClass();
        copyOnWrite();
        instance.getMutableValueMap()
            .put(key, value);
        return this;
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 6;</code>
       */

      public SessionBuilder putAllValues(
          java.util.Map<Integer, Value> values) {
        copyOnWrite();
        instance.getMutableValueMap().putAll(values);
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Session();
        }
        case NEW_BUILDER: {
          return new SessionBuilder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "id_",
              "sessionType_",
              "sessionSource_",
              "startTimeAtMillis_",
              "endTimeAtMillis_",
              "value_",
              SessionEntryHolder.valueEntry,
            };
            String info =
                "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0001\u0000\u0000\u0001\u0208\u0002" +
                "\u0004\u0003\u0208\u0004\u0002\u0005\u1002\u0000\u00062";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<Session> parser = PARSER;
          if (parser == null) {
            synchronized (Session.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Session>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Session DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Session();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Session.class, DEFAULT_INSTANCE);
    }

    /**
     * @return the default instance of {@link Session}
     */
    public static Session getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Session> PARSER;

    public static com.google.protobuf.Parser<Session> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SessionOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    String getId();
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    ByteString
        getIdBytes();

    /**
     * <code>int32 sessionType = 2;</code>
     * @return The sessionType.
     */
    int getSessionType();

    /**
     * <code>string sessionSource = 3;</code>
     * @return The sessionSource.
     */
    String getSessionSource();
    /**
     * <code>string sessionSource = 3;</code>
     * @return The bytes for sessionSource.
     */
    ByteString
        getSessionSourceBytes();

    /**
     * <code>int64 startTimeAtMillis = 4;</code>
     * @return The startTimeAtMillis.
     */
    long getStartTimeAtMillis();

    /**
     * <pre>
     * 结束时间可选
     * </pre>
     *
     * <code>optional int64 endTimeAtMillis = 5;</code>
     * @return Whether the endTimeAtMillis field is set.
     */
    boolean hasEndTimeAtMillis();
    /**
     * <pre>
     * 结束时间可选
     * </pre>
     *
     * <code>optional int64 endTimeAtMillis = 5;</code>
     * @return The endTimeAtMillis.
     */
    long getEndTimeAtMillis();

    /**
     * <code>map&lt;int32, .Value&gt; value = 6;</code>
     */

    int getValueCount();
    /**
     * <code>map&lt;int32, .Value&gt; value = 6;</code>
     */

    boolean containsValue(
        int key);
    /**
     * Use {@link #getValueMap()} instead.
     */
    @Deprecated
    Map<Integer, Value>
    getValue();
    /**
     * <code>map&lt;int32, .Value&gt; value = 6;</code>
     */
    Map<Integer, Value>
    getValueMap();
    /**
     * <code>map&lt;int32, .Value&gt; value = 6;</code>
     */

    Value getValueOrDefault(
        int key,
  Value defaultValue);
    /**
     * <code>map&lt;int32, .Value&gt; value = 6;</code>
     */

    Value getValueOrThrow(
        int key);
  }

  /**
   * Protobuf type {@code DataPoint}
   */
  public static final class DataPoint extends
      GeneratedMessageLite<
          DataPoint, DataPoint.DataPointBuilder> implements
      DataPointOrBuilder {
    private DataPoint() {
      dataSource_ = "";
    }
    public static final int DATATYPE_FIELD_NUMBER = 1;
    private int dataType_;
    /**
     * <code>int32 dataType = 1;</code>
     * @return The dataType.
     */
    @Override
    public int getDataType() {
      return dataType_;
    }
    /**
     * <code>int32 dataType = 1;</code>
     * @param value The dataType to set.
     */
    private void setDataType(int value) {

      dataType_ = value;
    }
    /**
     * <code>int32 dataType = 1;</code>
     */
    private void clearDataType() {

      dataType_ = 0;
    }

    public static final int DATASOURCE_FIELD_NUMBER = 2;
    private String dataSource_;
    /**
     * <code>string dataSource = 2;</code>
     * @return The dataSource.
     */
    @Override
    public String getDataSource() {
      return dataSource_;
    }
    /**
     * <code>string dataSource = 2;</code>
     * @return The bytes for dataSource.
     */
    @Override
    public ByteString
        getDataSourceBytes() {
      return ByteString.copyFromUtf8(
          getDataSource());
    }
    /**
     * <code>string dataSource = 2;</code>
     * @param value The dataSource to set.
     */
    private void setDataSource(
        String value) {
      value.getClass();
      dataSource_ = value;
    }
    /**
     * <code>string dataSource = 2;</code>
     */
    private void clearDataSource() {

      dataSource_ = getDefaultInstance().getDataSource();
    }
    /**
     * <code>string dataSource = 2;</code>
     * @param value The bytes for dataSource to set.
     */
    private void setDataSourceBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      dataSource_ = value.toStringUtf8();
    }

    public static final int STARTTIMEATMILLIS_FIELD_NUMBER = 3;
    private long startTimeAtMillis_;
    /**
     * <code>int64 startTimeAtMillis = 3;</code>
     * @return The startTimeAtMillis.
     */
    @Override
    public long getStartTimeAtMillis() {
      return startTimeAtMillis_;
    }
    /**
     * <code>int64 startTimeAtMillis = 3;</code>
     * @param value The startTimeAtMillis to set.
     */
    private void setStartTimeAtMillis(long value) {

      startTimeAtMillis_ = value;
    }
    /**
     * <code>int64 startTimeAtMillis = 3;</code>
     */
    private void clearStartTimeAtMillis() {

      startTimeAtMillis_ = 0L;
    }

    public static final int ENDTIMEATMILLIS_FIELD_NUMBER = 4;
    private long endTimeAtMillis_;
    /**
     * <code>int64 endTimeAtMillis = 4;</code>
     * @return The endTimeAtMillis.
     */
    @Override
    public long getEndTimeAtMillis() {
      return endTimeAtMillis_;
    }
    /**
     * <code>int64 endTimeAtMillis = 4;</code>
     * @param value The endTimeAtMillis to set.
     */
    private void setEndTimeAtMillis(long value) {

      endTimeAtMillis_ = value;
    }
    /**
     * <code>int64 endTimeAtMillis = 4;</code>
     */
    private void clearEndTimeAtMillis() {

      endTimeAtMillis_ = 0L;
    }

    public static final int VALUE_FIELD_NUMBER = 5;
    private static final class DataPointEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          Integer, Value> valueEntry =
              com.google.protobuf.MapEntryLite
              .newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.INT32,
                  0,
                  com.google.protobuf.WireFormat.FieldType.MESSAGE,
                  Value.getDefaultInstance());
    }
    private com.google.protobuf.MapFieldLite<
        Integer, Value> value_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<Integer, Value>
    internalGetValue() {
      return value_;
    }
    private com.google.protobuf.MapFieldLite<Integer, Value>
    internalGetMutableValue() {
      if (!value_.isMutable()) {
        value_ = value_.mutableCopy();
      }
      return value_;
    }
    @Override
    public int getValueCount() {
      return internalGetValue().size();
    }
    /**
     * <code>map&lt;int32, .Value&gt; value = 5;</code>
     */

    @Override
    public boolean containsValue(
        int key) {

      return internalGetValue().containsKey(key);
    }
    /**
     * Use {@link #getValueMap()} instead.
     */
    @Override
    @Deprecated
    public java.util.Map<Integer, Value> getValue() {
      return getValueMap();
    }
    /**
     * <code>map&lt;int32, .Value&gt; value = 5;</code>
     */
    @Override
    public java.util.Map<Integer, Value> getValueMap() {
      return java.util.Collections.unmodifiableMap(
          internalGetValue());
    }
    /**
     * <code>map&lt;int32, .Value&gt; value = 5;</code>
     */
    @Override
    public Value getValueOrDefault(
        int key,
  Value defaultValue) {
      java.util.Map<Integer, Value> map =
          internalGetValue();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;int32, .Value&gt; value = 5;</code>
     */
    @Override
    public Value getValueOrThrow(
        int key) {
      java.util.Map<Integer, Value> map =
          internalGetValue();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }
    private java.util.Map<Integer, Value>
    getMutableValueMap() {
      return internalGetMutableValue();
    }

    public static DataPoint parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DataPoint parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DataPoint parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DataPoint parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DataPoint parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DataPoint parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DataPoint parseFrom(InputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static DataPoint parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataPoint parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DataPoint parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DataPoint parseFrom(
        CodedInputStream input)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static DataPoint parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataPointBuilder newBuilder() {
      return (DataPointBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static DataPointBuilder newBuilder(DataPoint prototype) {
      return (DataPointBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code DataPoint}
     */
    public static final class DataPointBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            DataPoint, DataPointBuilder> implements
        DataPointOrBuilder {
      // Construct using DataPoint.newBuilder()
      private DataPointBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>int32 dataType = 1;</code>
       * @return The dataType.
       */
      @Override
      public int getDataType() {
        return instance.getDataType();
      }
      /**
       * <code>int32 dataType = 1;</code>
       * @param value The dataType to set.
       * @return This builder for chaining.
       */
      public DataPointBuilder setDataType(int value) {
        copyOnWrite();
        instance.setDataType(value);
        return this;
      }
      /**
       * <code>int32 dataType = 1;</code>
       * @return This builder for chaining.
       */
      public DataPointBuilder clearDataType() {
        copyOnWrite();
        instance.clearDataType();
        return this;
      }

      /**
       * <code>string dataSource = 2;</code>
       * @return The dataSource.
       */
      @Override
      public String getDataSource() {
        return instance.getDataSource();
      }
      /**
       * <code>string dataSource = 2;</code>
       * @return The bytes for dataSource.
       */
      @Override
      public ByteString
          getDataSourceBytes() {
        return instance.getDataSourceBytes();
      }
      /**
       * <code>string dataSource = 2;</code>
       * @param value The dataSource to set.
       * @return This builder for chaining.
       */
      public DataPointBuilder setDataSource(
          String value) {
        copyOnWrite();
        instance.setDataSource(value);
        return this;
      }
      /**
       * <code>string dataSource = 2;</code>
       * @return This builder for chaining.
       */
      public DataPointBuilder clearDataSource() {
        copyOnWrite();
        instance.clearDataSource();
        return this;
      }
      /**
       * <code>string dataSource = 2;</code>
       * @param value The bytes for dataSource to set.
       * @return This builder for chaining.
       */
      public DataPointBuilder setDataSourceBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDataSourceBytes(value);
        return this;
      }

      /**
       * <code>int64 startTimeAtMillis = 3;</code>
       * @return The startTimeAtMillis.
       */
      @Override
      public long getStartTimeAtMillis() {
        return instance.getStartTimeAtMillis();
      }
      /**
       * <code>int64 startTimeAtMillis = 3;</code>
       * @param value The startTimeAtMillis to set.
       * @return This builder for chaining.
       */
      public DataPointBuilder setStartTimeAtMillis(long value) {
        copyOnWrite();
        instance.setStartTimeAtMillis(value);
        return this;
      }
      /**
       * <code>int64 startTimeAtMillis = 3;</code>
       * @return This builder for chaining.
       */
      public DataPointBuilder clearStartTimeAtMillis() {
        copyOnWrite();
        instance.clearStartTimeAtMillis();
        return this;
      }

      /**
       * <code>int64 endTimeAtMillis = 4;</code>
       * @return The endTimeAtMillis.
       */
      @Override
      public long getEndTimeAtMillis() {
        return instance.getEndTimeAtMillis();
      }
      /**
       * <code>int64 endTimeAtMillis = 4;</code>
       * @param value The endTimeAtMillis to set.
       * @return This builder for chaining.
       */
      public DataPointBuilder setEndTimeAtMillis(long value) {
        copyOnWrite();
        instance.setEndTimeAtMillis(value);
        return this;
      }
      /**
       * <code>int64 endTimeAtMillis = 4;</code>
       * @return This builder for chaining.
       */
      public DataPointBuilder clearEndTimeAtMillis() {
        copyOnWrite();
        instance.clearEndTimeAtMillis();
        return this;
      }


      @Override
      public int getValueCount() {
        return instance.getValueMap().size();
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 5;</code>
       */
      @Override

      public boolean containsValue(
          int key) {

        return instance.getValueMap().containsKey(key);
      }

      public DataPointBuilder clearValueMap() {
        copyOnWrite();
        instance.getMutableValueMap().clear();
        return this;
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 5;</code>
       */

      public DataPointBuilder removeValue(
          int key) {
        copyOnWrite();
        instance.getMutableValueMap().remove(key);
        return this;
      }
      /**
       * Use {@link #getValueMap()} instead.
       */
      @Override
      @Deprecated
      public java.util.Map<Integer, Value> getValue() {
        return getValueMap();
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 5;</code>
       */
      @Override
      public java.util.Map<Integer, Value> getValueMap() {
        return java.util.Collections.unmodifiableMap(
            instance.getValueMap());
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 5;</code>
       */
      @Override
      public  Value getValueOrDefault(
          int key,
  Value defaultValue) {
        java.util.Map<Integer, Value> map =
            instance.getValueMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 5;</code>
       */
      @Override
      public Value getValueOrThrow(
          int key) {
        java.util.Map<Integer, Value> map =
            instance.getValueMap();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }

      public DataPointBuilder putValue(
          int key,
          Value value) {
        value.getClass();
        copyOnWrite();
        instance.getMutableValueMap()
            .put(key, value);
        return this;
      }
      /**
       * <code>map&lt;int32, .Value&gt; value = 5;</code>
       */

      public DataPointBuilder putAllValues(
          java.util.Map<Integer, Value> values) {
        copyOnWrite();
        instance.getMutableValueMap().putAll(values);
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new DataPoint();
        }
        case NEW_BUILDER: {
          return new DataPointBuilder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "dataType_",
              "dataSource_",
              "startTimeAtMillis_",
              "endTimeAtMillis_",
              "value_",
              DataPointEntryHolder.valueEntry,
            };
            String info =
                "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0001\u0000\u0000\u0001\u0004\u0002" +
                "\u0208\u0003\u0002\u0004\u0002\u00052";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<DataPoint> parser = PARSER;
          if (parser == null) {
            synchronized (DataPoint.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<DataPoint>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final DataPoint DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DataPoint();
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        DataPoint.class, DEFAULT_INSTANCE);
    }

    /**
     * @return the default instance of {@link DataPoint}
     */
    public static DataPoint getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DataPoint> PARSER;

    public static com.google.protobuf.Parser<DataPoint> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface DataPointOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 dataType = 1;</code>
     * @return The dataType.
     */
    int getDataType();

    /**
     * <code>string dataSource = 2;</code>
     * @return The dataSource.
     */
    String getDataSource();
    /**
     * <code>string dataSource = 2;</code>
     * @return The bytes for dataSource.
     */
    ByteString
        getDataSourceBytes();

    /**
     * <code>int64 startTimeAtMillis = 3;</code>
     * @return The startTimeAtMillis.
     */
    long getStartTimeAtMillis();

    /**
     * <code>int64 endTimeAtMillis = 4;</code>
     * @return The endTimeAtMillis.
     */
    long getEndTimeAtMillis();

    /**
     * <code>map&lt;int32, .Value&gt; value = 5;</code>
     */

    int getValueCount();
    /**
     * <code>map&lt;int32, .Value&gt; value = 5;</code>
     */

    boolean containsValue(
        int key);
    /**
     * Use {@link #getValueMap()} instead.
     */
    @Deprecated
    Map<Integer, Value>
    getValue();
    /**
     * <code>map&lt;int32, .Value&gt; value = 5;</code>
     */
    Map<Integer, Value>
    getValueMap();
    /**
     * <code>map&lt;int32, .Value&gt; value = 5;</code>
     */

    Value getValueOrDefault(
        int key,
  Value defaultValue);
    /**
     * <code>map&lt;int32, .Value&gt; value = 5;</code>
     */

    Value getValueOrThrow(
        int key);
  }
}
