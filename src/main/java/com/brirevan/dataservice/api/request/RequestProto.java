package com.brirevan.dataservice.api.request;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * 请求协议类
 */
public final class RequestProto {
    private RequestProto() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite extensionRegistry) {
    }

    public interface FindSessionRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>string sessionId = 1;</code>
         * @return The sessionId.
         */
        String getSessionId();

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>string sessionId = 1;</code>
         * @return The bytes for sessionId.
         */
        ByteString getSessionIdBytes();
    }

    /**
     * <pre>
     * 指定会话接口请求
     * </pre>
     * <p>
     * Protobuf type {@code FindSessionRequest}
     */
    public static final class FindSessionRequest extends
            GeneratedMessageLite<FindSessionRequest, FindSessionRequest.Builder> implements
            FindSessionRequestOrBuilder {
        private FindSessionRequest() {
            sessionId_ = "";
        }

        public static final int SESSIONID_FIELD_NUMBER = 1;
        private String sessionId_;

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>string sessionId = 1;</code>
         * @return The sessionId.
         */
        @Override
        public String getSessionId() {
            return sessionId_;
        }

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>string sessionId = 1;</code>
         * @return The bytes for sessionId.
         */
        @Override
        public ByteString
        getSessionIdBytes() {
            return ByteString.copyFromUtf8(sessionId_);
        }

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>string sessionId = 1;</code>
         * @param value The sessionId to set.
         */
        private void setSessionId(
                String value) {
            value.getClass();

            sessionId_ = value;
        }

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>string sessionId = 1;</code>
         */
        private void clearSessionId() {

            sessionId_ = getDefaultInstance().getSessionId();
        }

        /**
         * <pre>
         * 会话id
         * </pre>
         *
         * <code>string sessionId = 1;</code>
         * @param value The bytes for sessionId to set.
         */
        private void setSessionIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            sessionId_ = value.toStringUtf8();

        }

        public static RequestProto.FindSessionRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.FindSessionRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.FindSessionRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.FindSessionRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.FindSessionRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.FindSessionRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.FindSessionRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.FindSessionRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.FindSessionRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestProto.FindSessionRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.FindSessionRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.FindSessionRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.FindSessionRequest.Builder newBuilder() {
            return (RequestProto.FindSessionRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RequestProto.FindSessionRequest.Builder newBuilder(RequestProto.FindSessionRequest prototype) {
            return (RequestProto.FindSessionRequest.Builder) DEFAULT_INSTANCE
                    .createBuilder(prototype);
        }

        /**
         * <pre>
         * 指定会话接口请求
         * </pre>
         * <p>
         * Protobuf type {@code FindSessionRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<RequestProto.FindSessionRequest, Builder> implements
                RequestProto.FindSessionRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 会话id
             * </pre>
             *
             * <code>string sessionId = 1;</code>
             * @return The sessionId.
             */
            @Override
            public String getSessionId() {
                return instance.getSessionId();
            }

            /**
             * <pre>
             * 会话id
             * </pre>
             *
             * <code>string sessionId = 1;</code>
             * @return The bytes for sessionId.
             */
            @Override
            public ByteString
            getSessionIdBytes() {
                return instance.getSessionIdBytes();
            }

            /**
             * <pre>
             * 会话id
             * </pre>
             *
             * <code>string sessionId = 1;</code>
             * @param value The sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionId(
                    String value) {
                copyOnWrite();
                instance.setSessionId(value);
                return this;
            }

            /**
             * <pre>
             * 会话id
             * </pre>
             *
             * <code>string sessionId = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearSessionId() {
                copyOnWrite();
                instance.clearSessionId();
                return this;
            }

            /**
             * <pre>
             * 会话id
             * </pre>
             *
             * <code>string sessionId = 1;</code>
             * @param value The bytes for sessionId to set.
             * @return This builder for chaining.
             */
            public Builder setSessionIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSessionIdBytes(value);
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RequestProto.FindSessionRequest();
                }
                case NEW_BUILDER: {
                    return new RequestProto.FindSessionRequest.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "sessionId_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RequestProto.FindSessionRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestProto.FindSessionRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RequestProto.FindSessionRequest>(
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


        private static final RequestProto.FindSessionRequest DEFAULT_INSTANCE;
        static {
            FindSessionRequest defaultInstance = new FindSessionRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    FindSessionRequest.class, defaultInstance);
        }

        public static RequestProto.FindSessionRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RequestProto.FindSessionRequest> PARSER;

        public static Parser<FindSessionRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface FindStartingSessionRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @return A list containing the sessionType.
         */
        List<Integer> getSessionTypeList();

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @return The count of sessionType.
         */
        int getSessionTypeCount();

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param index The index of the element to return.
         * @return The sessionType at the given index.
         */
        int getSessionType(int index);
    }

    /**
     * <pre>
     * 查找正在开始的会话接口请求
     * </pre>
     * <p>
     * Protobuf type {@code FindStartingSessionRequest}
     */
    public static final class FindStartingSessionRequest extends
            GeneratedMessageLite<FindStartingSessionRequest, FindStartingSessionRequest.Builder> implements
            FindStartingSessionRequestOrBuilder {
        private FindStartingSessionRequest() {
            sessionType_ = emptyIntList();
        }

        public static final int SESSIONTYPE_FIELD_NUMBER = 3;
        private Internal.IntList sessionType_;

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @return A list containing the sessionType.
         */
        @Override
        public List<Integer>
        getSessionTypeList() {
            return sessionType_;
        }

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @return The count of sessionType.
         */
        @Override
        public int getSessionTypeCount() {
            return sessionType_.size();
        }

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param index The index of the element to return.
         * @return The sessionType at the given index.
         */
        @Override
        public int getSessionType(int index) {
            return sessionType_.getInt(index);
        }

        private int sessionTypeMemoizedSerializedSize = -1;

        private void ensureSessionTypeIsMutable() {
            Internal.IntList tmp = sessionType_;
            if (!tmp.isModifiable()) {
                sessionType_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param index The index to set the value at.
         * @param value The sessionType to set.
         */
        private void setSessionType(
                int index, int value) {
            ensureSessionTypeIsMutable();
            sessionType_.setInt(index, value);
        }

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param value The sessionType to add.
         */
        private void addSessionType(int value) {
            ensureSessionTypeIsMutable();
            sessionType_.addInt(value);
        }

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param values The sessionType to add.
         */
        private void addAllSessionType(
                Iterable<? extends Integer> values) {
            ensureSessionTypeIsMutable();
            AbstractMessageLite.addAll(
                    values, sessionType_);
        }

        /**
         * <pre>
         * 会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         */
        private void clearSessionType() {
            sessionType_ = emptyIntList();
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.FindStartingSessionRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestProto.FindStartingSessionRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.FindStartingSessionRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.FindStartingSessionRequest.Builder newBuilder() {
            return (RequestProto.FindStartingSessionRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RequestProto.FindStartingSessionRequest.Builder newBuilder(RequestProto.FindStartingSessionRequest prototype) {
            return (RequestProto.FindStartingSessionRequest.Builder) DEFAULT_INSTANCE
                    .createBuilder(prototype);
        }

        /**
         * <pre>
         * 查找正在开始的会话接口请求
         * </pre>
         * <p>
         * Protobuf type {@code FindStartingSessionRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<RequestProto.FindStartingSessionRequest, Builder> implements
                RequestProto.FindStartingSessionRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @return A list containing the sessionType.
             */
            @Override
            public List<Integer>
            getSessionTypeList() {
                return Collections.unmodifiableList(
                        instance.getSessionTypeList());
            }

            /**
             * <pre>
             * 会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @return The count of sessionType.
             */
            @Override
            public int getSessionTypeCount() {
                return instance.getSessionTypeCount();
            }

            /**
             * <pre>
             * 会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @param index The index of the element to return.
             * @return The sessionType at the given index.
             */
            @Override
            public int getSessionType(int index) {
                return instance.getSessionType(index);
            }

            /**
             * <pre>
             * 会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @param index The index to set the value at.
             * @param value The sessionType to set.
             * @return This builder for chaining.
             */
            public Builder setSessionType(
                    int index, int value) {
                copyOnWrite();
                instance.setSessionType(index, value);
                return this;
            }

            /**
             * <pre>
             * 会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @param value The sessionType to add.
             * @return This builder for chaining.
             */
            public Builder addSessionType(int value) {
                copyOnWrite();
                instance.addSessionType(value);
                return this;
            }

            /**
             * <pre>
             * 会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @param values The sessionType to add.
             * @return This builder for chaining.
             */
            public Builder addAllSessionType(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllSessionType(values);
                return this;
            }

            /**
             * <pre>
             * 会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearSessionType() {
                copyOnWrite();
                instance.clearSessionType();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RequestProto.FindStartingSessionRequest();
                }
                case NEW_BUILDER: {
                    return new RequestProto.FindStartingSessionRequest.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "sessionType_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0003\u0003\u0001\u0000\u0001\u0000\u0003\'";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RequestProto.FindStartingSessionRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestProto.FindStartingSessionRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RequestProto.FindStartingSessionRequest>(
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


        private static final RequestProto.FindStartingSessionRequest DEFAULT_INSTANCE;
        static {
            FindStartingSessionRequest defaultInstance = new FindStartingSessionRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    FindStartingSessionRequest.class, defaultInstance);
        }

        public static RequestProto.FindStartingSessionRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RequestProto.FindStartingSessionRequest> PARSER;

        public static Parser<FindStartingSessionRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface FindLastKnownDataRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return A list containing the dataType.
         */
        List<Integer> getDataTypeList();

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return The count of dataType.
         */
        int getDataTypeCount();

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        int getDataType(int index);
    }

    /**
     * <pre>
     * 查找指定数据类型的最后一条数据接口请求
     * </pre>
     * <p>
     * Protobuf type {@code FindLastKnownDataRequest}
     */
    public static final class FindLastKnownDataRequest extends
            GeneratedMessageLite<FindLastKnownDataRequest, FindLastKnownDataRequest.Builder> implements
            FindLastKnownDataRequestOrBuilder {
        private FindLastKnownDataRequest() {
            dataType_ = emptyIntList();
        }

        public static final int DATATYPE_FIELD_NUMBER = 3;
        private Internal.IntList dataType_;

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return A list containing the dataType.
         */
        @Override
        public List<Integer>
        getDataTypeList() {
            return dataType_;
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return The count of dataType.
         */
        @Override
        public int getDataTypeCount() {
            return dataType_.size();
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        @Override
        public int getDataType(int index) {
            return dataType_.getInt(index);
        }

        private int dataTypeMemoizedSerializedSize = -1;

        private void ensureDataTypeIsMutable() {
            Internal.IntList tmp = dataType_;
            if (!tmp.isModifiable()) {
                dataType_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param index The index to set the value at.
         * @param value The dataType to set.
         */
        private void setDataType(
                int index, int value) {
            ensureDataTypeIsMutable();
            dataType_.setInt(index, value);
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param value The dataType to add.
         */
        private void addDataType(int value) {
            ensureDataTypeIsMutable();
            dataType_.addInt(value);
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param values The dataType to add.
         */
        private void addAllDataType(
                Iterable<? extends Integer> values) {
            ensureDataTypeIsMutable();
            AbstractMessageLite.addAll(
                    values, dataType_);
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         */
        private void clearDataType() {
            dataType_ = emptyIntList();
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.FindLastKnownDataRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestProto.FindLastKnownDataRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.FindLastKnownDataRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.FindLastKnownDataRequest.Builder newBuilder() {
            return (RequestProto.FindLastKnownDataRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RequestProto.FindLastKnownDataRequest.Builder newBuilder(RequestProto.FindLastKnownDataRequest prototype) {
            return (RequestProto.FindLastKnownDataRequest.Builder) DEFAULT_INSTANCE
                    .createBuilder(prototype);
        }

        /**
         * <pre>
         * 查找指定数据类型的最后一条数据接口请求
         * </pre>
         * <p>
         * Protobuf type {@code FindLastKnownDataRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<RequestProto.FindLastKnownDataRequest, Builder> implements
                RequestProto.FindLastKnownDataRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @return A list containing the dataType.
             */
            @Override
            public List<Integer>
            getDataTypeList() {
                return Collections.unmodifiableList(
                        instance.getDataTypeList());
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @return The count of dataType.
             */
            @Override
            public int getDataTypeCount() {
                return instance.getDataTypeCount();
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param index The index of the element to return.
             * @return The dataType at the given index.
             */
            @Override
            public int getDataType(int index) {
                return instance.getDataType(index);
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param index The index to set the value at.
             * @param value The dataType to set.
             * @return This builder for chaining.
             */
            public Builder setDataType(
                    int index, int value) {
                copyOnWrite();
                instance.setDataType(index, value);
                return this;
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param value The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addDataType(int value) {
                copyOnWrite();
                instance.addDataType(value);
                return this;
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param values The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addAllDataType(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllDataType(values);
                return this;
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearDataType() {
                copyOnWrite();
                instance.clearDataType();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RequestProto.FindLastKnownDataRequest();
                }
                case NEW_BUILDER: {
                    return new RequestProto.FindLastKnownDataRequest.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "dataType_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0003\u0003\u0001\u0000\u0001\u0000\u0003\'";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RequestProto.FindLastKnownDataRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestProto.FindLastKnownDataRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RequestProto.FindLastKnownDataRequest>(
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


        private static final RequestProto.FindLastKnownDataRequest DEFAULT_INSTANCE;
        static {
            FindLastKnownDataRequest defaultInstance = new FindLastKnownDataRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    FindLastKnownDataRequest.class, defaultInstance);
        }

        public static RequestProto.FindLastKnownDataRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RequestProto.FindLastKnownDataRequest> PARSER;

        public static Parser<FindLastKnownDataRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ReadDataRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         * @return The startTimeAtMils.
         */
        long getStartTimeAtMils();

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         * @return The endTimeAtMils.
         */
        long getEndTimeAtMils();

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return A list containing the dataType.
         */
        List<Integer> getDataTypeList();

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return The count of dataType.
         */
        int getDataTypeCount();

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        int getDataType(int index);
    }

    /**
     * <pre>
     * 获取数据接口请求
     * </pre>
     * <p>
     * Protobuf type {@code ReadDataRequest}
     */
    public static final class ReadDataRequest extends
            GeneratedMessageLite<ReadDataRequest, ReadDataRequest.Builder> implements
            ReadDataRequestOrBuilder {
        private ReadDataRequest() {
            dataType_ = emptyIntList();
        }

        public static final int STARTTIMEATMILS_FIELD_NUMBER = 1;
        private long startTimeAtMils_;

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         * @return The startTimeAtMils.
         */
        @Override
        public long getStartTimeAtMils() {
            return startTimeAtMils_;
        }

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         * @param value The startTimeAtMils to set.
         */
        private void setStartTimeAtMils(long value) {
            startTimeAtMils_ = value;
        }

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         */
        private void clearStartTimeAtMils() {
            startTimeAtMils_ = 0L;
        }

        public static final int ENDTIMEATMILS_FIELD_NUMBER = 2;
        private long endTimeAtMils_;

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         * @return The endTimeAtMils.
         */
        @Override
        public long getEndTimeAtMils() {
            return endTimeAtMils_;
        }

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         * @param value The endTimeAtMils to set.
         */
        private void setEndTimeAtMils(long value) {
            endTimeAtMils_ = value;
        }

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         */
        private void clearEndTimeAtMils() {
            endTimeAtMils_ = 0L;
        }

        public static final int DATATYPE_FIELD_NUMBER = 3;
        private Internal.IntList dataType_;

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return A list containing the dataType.
         */
        @Override
        public List<Integer>
        getDataTypeList() {
            return dataType_;
        }

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return The count of dataType.
         */
        @Override
        public int getDataTypeCount() {
            return dataType_.size();
        }

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        @Override
        public int getDataType(int index) {
            return dataType_.getInt(index);
        }

        private int dataTypeMemoizedSerializedSize = -1;

        private void ensureDataTypeIsMutable() {
            Internal.IntList tmp = dataType_;
            if (!tmp.isModifiable()) {
                dataType_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param index The index to set the value at.
         * @param value The dataType to set.
         */
        private void setDataType(
                int index, int value) {
            ensureDataTypeIsMutable();
            dataType_.setInt(index, value);
        }

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param value The dataType to add.
         */
        private void addDataType(int value) {
            ensureDataTypeIsMutable();
            dataType_.addInt(value);
        }

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param values The dataType to add.
         */
        private void addAllDataType(
                Iterable<? extends Integer> values) {
            ensureDataTypeIsMutable();
            AbstractMessageLite.addAll(
                    values, dataType_);
        }

        /**
         * <pre>
         * 需要查询的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         */
        private void clearDataType() {
            dataType_ = emptyIntList();
        }

        public static RequestProto.ReadDataRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.ReadDataRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.ReadDataRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.ReadDataRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.ReadDataRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.ReadDataRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.ReadDataRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.ReadDataRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.ReadDataRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestProto.ReadDataRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.ReadDataRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.ReadDataRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.ReadDataRequest.Builder newBuilder() {
            return (RequestProto.ReadDataRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RequestProto.ReadDataRequest.Builder newBuilder(RequestProto.ReadDataRequest prototype) {
            return (RequestProto.ReadDataRequest.Builder) DEFAULT_INSTANCE
                    .createBuilder(prototype);
        }

        /**
         * <pre>
         * 获取数据接口请求
         * </pre>
         * <p>
         * Protobuf type {@code ReadDataRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<RequestProto.ReadDataRequest, Builder> implements
                RequestProto.ReadDataRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 开始时间
             * </pre>
             *
             * <code>int64 startTimeAtMils = 1;</code>
             * @return The startTimeAtMils.
             */
            @Override
            public long getStartTimeAtMils() {
                return instance.getStartTimeAtMils();
            }

            /**
             * <pre>
             * 开始时间
             * </pre>
             *
             * <code>int64 startTimeAtMils = 1;</code>
             * @param value The startTimeAtMils to set.
             * @return This builder for chaining.
             */
            public Builder setStartTimeAtMils(long value) {
                copyOnWrite();
                instance.setStartTimeAtMils(value);
                return this;
            }

            /**
             * <pre>
             * 开始时间
             * </pre>
             *
             * <code>int64 startTimeAtMils = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearStartTimeAtMils() {
                copyOnWrite();
                instance.clearStartTimeAtMils();
                return this;
            }

            /**
             * <pre>
             * 结束时间
             * </pre>
             *
             * <code>int64 endTimeAtMils = 2;</code>
             * @return The endTimeAtMils.
             */
            @Override
            public long getEndTimeAtMils() {
                return instance.getEndTimeAtMils();
            }

            /**
             * <pre>
             * 结束时间
             * </pre>
             *
             * <code>int64 endTimeAtMils = 2;</code>
             * @param value The endTimeAtMils to set.
             * @return This builder for chaining.
             */
            public Builder setEndTimeAtMils(long value) {
                copyOnWrite();
                instance.setEndTimeAtMils(value);
                return this;
            }

            /**
             * <pre>
             * 结束时间
             * </pre>
             *
             * <code>int64 endTimeAtMils = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearEndTimeAtMils() {
                copyOnWrite();
                instance.clearEndTimeAtMils();
                return this;
            }

            /**
             * <pre>
             * 需要查询的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @return A list containing the dataType.
             */
            @Override
            public List<Integer>
            getDataTypeList() {
                return Collections.unmodifiableList(
                        instance.getDataTypeList());
            }

            /**
             * <pre>
             * 需要查询的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @return The count of dataType.
             */
            @Override
            public int getDataTypeCount() {
                return instance.getDataTypeCount();
            }

            /**
             * <pre>
             * 需要查询的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param index The index of the element to return.
             * @return The dataType at the given index.
             */
            @Override
            public int getDataType(int index) {
                return instance.getDataType(index);
            }

            /**
             * <pre>
             * 需要查询的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param index The index to set the value at.
             * @param value The dataType to set.
             * @return This builder for chaining.
             */
            public Builder setDataType(
                    int index, int value) {
                copyOnWrite();
                instance.setDataType(index, value);
                return this;
            }

            /**
             * <pre>
             * 需要查询的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param value The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addDataType(int value) {
                copyOnWrite();
                instance.addDataType(value);
                return this;
            }

            /**
             * <pre>
             * 需要查询的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param values The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addAllDataType(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllDataType(values);
                return this;
            }

            /**
             * <pre>
             * 需要查询的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearDataType() {
                copyOnWrite();
                instance.clearDataType();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RequestProto.ReadDataRequest();
                }
                case NEW_BUILDER: {
                    return new RequestProto.ReadDataRequest.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "startTimeAtMils_",
                            "endTimeAtMils_",
                            "dataType_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001"
                                    + "\u0002\u0002\u0002\u0003\'";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RequestProto.ReadDataRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestProto.ReadDataRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RequestProto.ReadDataRequest>(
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


        private static final RequestProto.ReadDataRequest DEFAULT_INSTANCE;
        static {
            ReadDataRequest defaultInstance = new ReadDataRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ReadDataRequest.class, defaultInstance);
        }

        public static RequestProto.ReadDataRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RequestProto.ReadDataRequest> PARSER;

        public static Parser<ReadDataRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DeleteDataRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         * @return The startTimeAtMils.
         */
        long getStartTimeAtMils();

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         * @return The endTimeAtMils.
         */
        long getEndTimeAtMils();

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return A list containing the dataType.
         */
        List<Integer> getDataTypeList();

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return The count of dataType.
         */
        int getDataTypeCount();

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        int getDataType(int index);
    }

    /**
     * <pre>
     * 删除数据接口请求
     * </pre>
     * <p>
     * Protobuf type {@code DeleteDataRequest}
     */
    public static final class DeleteDataRequest extends
            GeneratedMessageLite<DeleteDataRequest, DeleteDataRequest.Builder> implements
            DeleteDataRequestOrBuilder {
        private DeleteDataRequest() {
            dataType_ = emptyIntList();
        }

        public static final int STARTTIMEATMILS_FIELD_NUMBER = 1;
        private long startTimeAtMils_;

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         * @return The startTimeAtMils.
         */
        @Override
        public long getStartTimeAtMils() {
            return startTimeAtMils_;
        }

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         * @param value The startTimeAtMils to set.
         */
        private void setStartTimeAtMils(long value) {
            startTimeAtMils_ = value;
        }

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         */
        private void clearStartTimeAtMils() {
            startTimeAtMils_ = 0L;
        }

        public static final int ENDTIMEATMILS_FIELD_NUMBER = 2;
        private long endTimeAtMils_;

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         * @return The endTimeAtMils.
         */
        @Override
        public long getEndTimeAtMils() {
            return endTimeAtMils_;
        }

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         * @param value The endTimeAtMils to set.
         */
        private void setEndTimeAtMils(long value) {
            endTimeAtMils_ = value;
        }

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         */
        private void clearEndTimeAtMils() {
            endTimeAtMils_ = 0L;
        }

        public static final int DATATYPE_FIELD_NUMBER = 3;
        private Internal.IntList dataType_;

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return A list containing the dataType.
         */
        @Override
        public List<Integer>
        getDataTypeList() {
            return dataType_;
        }

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @return The count of dataType.
         */
        @Override
        public int getDataTypeCount() {
            return dataType_.size();
        }

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        @Override
        public int getDataType(int index) {
            return dataType_.getInt(index);
        }

        private int dataTypeMemoizedSerializedSize = -1;

        private void ensureDataTypeIsMutable() {
            Internal.IntList tmp = dataType_;
            if (!tmp.isModifiable()) {
                dataType_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param index The index to set the value at.
         * @param value The dataType to set.
         */
        private void setDataType(
                int index, int value) {
            ensureDataTypeIsMutable();
            dataType_.setInt(index, value);
        }

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param value The dataType to add.
         */
        private void addDataType(int value) {
            ensureDataTypeIsMutable();
            dataType_.addInt(value);
        }

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         * @param values The dataType to add.
         */
        private void addAllDataType(
                Iterable<? extends Integer> values) {
            ensureDataTypeIsMutable();
            AbstractMessageLite.addAll(
                    values, dataType_);
        }

        /**
         * <pre>
         * 需要删除的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 3;</code>
         */
        private void clearDataType() {
            dataType_ = emptyIntList();
        }

        public static RequestProto.DeleteDataRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.DeleteDataRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.DeleteDataRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.DeleteDataRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.DeleteDataRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.DeleteDataRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.DeleteDataRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.DeleteDataRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.DeleteDataRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestProto.DeleteDataRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.DeleteDataRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.DeleteDataRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.DeleteDataRequest.Builder newBuilder() {
            return (RequestProto.DeleteDataRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RequestProto.DeleteDataRequest.Builder newBuilder(RequestProto.DeleteDataRequest prototype) {
            return (RequestProto.DeleteDataRequest.Builder) DEFAULT_INSTANCE
                    .createBuilder(prototype);
        }

        /**
         * <pre>
         * 删除数据接口请求
         * </pre>
         * <p>
         * Protobuf type {@code DeleteDataRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<RequestProto.DeleteDataRequest, Builder> implements
                RequestProto.DeleteDataRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 开始时间
             * </pre>
             *
             * <code>int64 startTimeAtMils = 1;</code>
             * @return The startTimeAtMils.
             */
            @Override
            public long getStartTimeAtMils() {
                return instance.getStartTimeAtMils();
            }

            /**
             * <pre>
             * 开始时间
             * </pre>
             *
             * <code>int64 startTimeAtMils = 1;</code>
             * @param value The startTimeAtMils to set.
             * @return This builder for chaining.
             */
            public Builder setStartTimeAtMils(long value) {
                copyOnWrite();
                instance.setStartTimeAtMils(value);
                return this;
            }

            /**
             * <pre>
             * 开始时间
             * </pre>
             *
             * <code>int64 startTimeAtMils = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearStartTimeAtMils() {
                copyOnWrite();
                instance.clearStartTimeAtMils();
                return this;
            }

            /**
             * <pre>
             * 结束时间
             * </pre>
             *
             * <code>int64 endTimeAtMils = 2;</code>
             * @return The endTimeAtMils.
             */
            @Override
            public long getEndTimeAtMils() {
                return instance.getEndTimeAtMils();
            }

            /**
             * <pre>
             * 结束时间
             * </pre>
             *
             * <code>int64 endTimeAtMils = 2;</code>
             * @param value The endTimeAtMils to set.
             * @return This builder for chaining.
             */
            public Builder setEndTimeAtMils(long value) {
                copyOnWrite();
                instance.setEndTimeAtMils(value);
                return this;
            }

            /**
             * <pre>
             * 结束时间
             * </pre>
             *
             * <code>int64 endTimeAtMils = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearEndTimeAtMils() {
                copyOnWrite();
                instance.clearEndTimeAtMils();
                return this;
            }

            /**
             * <pre>
             * 需要删除的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @return A list containing the dataType.
             */
            @Override
            public List<Integer>
            getDataTypeList() {
                return Collections.unmodifiableList(
                        instance.getDataTypeList());
            }

            /**
             * <pre>
             * 需要删除的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @return The count of dataType.
             */
            @Override
            public int getDataTypeCount() {
                return instance.getDataTypeCount();
            }

            /**
             * <pre>
             * 需要删除的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param index The index of the element to return.
             * @return The dataType at the given index.
             */
            @Override
            public int getDataType(int index) {
                return instance.getDataType(index);
            }

            /**
             * <pre>
             * 需要删除的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param index The index to set the value at.
             * @param value The dataType to set.
             * @return This builder for chaining.
             */
            public Builder setDataType(
                    int index, int value) {
                copyOnWrite();
                instance.setDataType(index, value);
                return this;
            }

            /**
             * <pre>
             * 需要删除的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param value The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addDataType(int value) {
                copyOnWrite();
                instance.addDataType(value);
                return this;
            }

            /**
             * <pre>
             * 需要删除的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @param values The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addAllDataType(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllDataType(values);
                return this;
            }

            /**
             * <pre>
             * 需要删除的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearDataType() {
                copyOnWrite();
                instance.clearDataType();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RequestProto.DeleteDataRequest();
                }
                case NEW_BUILDER: {
                    return new RequestProto.DeleteDataRequest.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "startTimeAtMils_",
                            "endTimeAtMils_",
                            "dataType_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001"
                                    + "\u0002\u0002\u0002\u0003\'";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RequestProto.DeleteDataRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestProto.DeleteDataRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RequestProto.DeleteDataRequest>(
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


        private static final RequestProto.DeleteDataRequest DEFAULT_INSTANCE;
        static {
            DeleteDataRequest defaultInstance = new DeleteDataRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    DeleteDataRequest.class, defaultInstance);
        }

        public static RequestProto.DeleteDataRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RequestProto.DeleteDataRequest> PARSER;

        public static Parser<DeleteDataRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RegisterDataInsertListenerRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @return A list containing the dataType.
         */
        List<Integer> getDataTypeList();

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @return The count of dataType.
         */
        int getDataTypeCount();

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        int getDataType(int index);
    }

    /**
     * <pre>
     * 注册数据变化接口请求
     * </pre>
     * <p>
     * Protobuf type {@code RegisterDataInsertListenerRequest}
     */
    public static final class RegisterDataInsertListenerRequest extends
            GeneratedMessageLite<RegisterDataInsertListenerRequest, RegisterDataInsertListenerRequest.Builder> implements
            RegisterDataInsertListenerRequestOrBuilder {
        private RegisterDataInsertListenerRequest() {
            dataType_ = emptyIntList();
        }

        public static final int DATATYPE_FIELD_NUMBER = 1;
        private Internal.IntList dataType_;

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @return A list containing the dataType.
         */
        @Override
        public List<Integer>
        getDataTypeList() {
            return dataType_;
        }

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @return The count of dataType.
         */
        @Override
        public int getDataTypeCount() {
            return dataType_.size();
        }

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        @Override
        public int getDataType(int index) {
            return dataType_.getInt(index);
        }

        private int dataTypeMemoizedSerializedSize = -1;

        private void ensureDataTypeIsMutable() {
            Internal.IntList tmp = dataType_;
            if (!tmp.isModifiable()) {
                dataType_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param index The index to set the value at.
         * @param value The dataType to set.
         */
        private void setDataType(
                int index, int value) {
            ensureDataTypeIsMutable();
            dataType_.setInt(index, value);
        }

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param value The dataType to add.
         */
        private void addDataType(int value) {
            ensureDataTypeIsMutable();
            dataType_.addInt(value);
        }

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param values The dataType to add.
         */
        private void addAllDataType(
                Iterable<? extends Integer> values) {
            ensureDataTypeIsMutable();
            AbstractMessageLite.addAll(
                    values, dataType_);
        }

        /**
         * <pre>
         * 注册的数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         */
        private void clearDataType() {
            dataType_ = emptyIntList();
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.RegisterDataInsertListenerRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.RegisterDataInsertListenerRequest.Builder newBuilder() {
            return (RequestProto.RegisterDataInsertListenerRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RequestProto.RegisterDataInsertListenerRequest.Builder newBuilder(RequestProto.RegisterDataInsertListenerRequest prototype) {
            return (RequestProto.RegisterDataInsertListenerRequest.Builder) DEFAULT_INSTANCE
                    .createBuilder(prototype);
        }

        /**
         * <pre>
         * 注册数据变化接口请求
         * </pre>
         * <p>
         * Protobuf type {@code RegisterDataInsertListenerRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<RequestProto.RegisterDataInsertListenerRequest, Builder> implements
                RequestProto.RegisterDataInsertListenerRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 注册的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @return A list containing the dataType.
             */
            @Override
            public List<Integer>
            getDataTypeList() {
                return Collections.unmodifiableList(
                        instance.getDataTypeList());
            }

            /**
             * <pre>
             * 注册的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @return The count of dataType.
             */
            @Override
            public int getDataTypeCount() {
                return instance.getDataTypeCount();
            }

            /**
             * <pre>
             * 注册的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @param index The index of the element to return.
             * @return The dataType at the given index.
             */
            @Override
            public int getDataType(int index) {
                return instance.getDataType(index);
            }

            /**
             * <pre>
             * 注册的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @param index The index to set the value at.
             * @param value The dataType to set.
             * @return This builder for chaining.
             */
            public Builder setDataType(
                    int index, int value) {
                copyOnWrite();
                instance.setDataType(index, value);
                return this;
            }

            /**
             * <pre>
             * 注册的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @param value The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addDataType(int value) {
                copyOnWrite();
                instance.addDataType(value);
                return this;
            }

            /**
             * <pre>
             * 注册的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @param values The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addAllDataType(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllDataType(values);
                return this;
            }

            /**
             * <pre>
             * 注册的数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearDataType() {
                copyOnWrite();
                instance.clearDataType();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RequestProto.RegisterDataInsertListenerRequest();
                }
                case NEW_BUILDER: {
                    return new RequestProto.RegisterDataInsertListenerRequest.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "dataType_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001"
                                    + "\'";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RequestProto.RegisterDataInsertListenerRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestProto.RegisterDataInsertListenerRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RequestProto.RegisterDataInsertListenerRequest>(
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


        private static final RequestProto.RegisterDataInsertListenerRequest DEFAULT_INSTANCE;
        static {
            RegisterDataInsertListenerRequest defaultInstance = new RegisterDataInsertListenerRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    RegisterDataInsertListenerRequest.class, defaultInstance);
        }

        public static RequestProto.RegisterDataInsertListenerRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RequestProto.RegisterDataInsertListenerRequest> PARSER;

        public static Parser<RegisterDataInsertListenerRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ReadSessionRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         * @return The startTimeAtMils.
         */
        long getStartTimeAtMils();

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         * @return The endTimeAtMils.
         */
        long getEndTimeAtMils();

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @return A list containing the sessionType.
         */
        List<Integer> getSessionTypeList();

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @return The count of sessionType.
         */
        int getSessionTypeCount();

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param index The index of the element to return.
         * @return The sessionType at the given index.
         */
        int getSessionType(int index);
    }

    /**
     * <pre>
     * 获取会话接口请求
     * </pre>
     * <p>
     * Protobuf type {@code ReadSessionRequest}
     */
    public static final class ReadSessionRequest extends
            GeneratedMessageLite<ReadSessionRequest, ReadSessionRequest.Builder> implements
            ReadSessionRequestOrBuilder {
        private ReadSessionRequest() {
            sessionType_ = emptyIntList();
        }

        public static final int STARTTIMEATMILS_FIELD_NUMBER = 1;
        private long startTimeAtMils_;

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         * @return The startTimeAtMils.
         */
        @Override
        public long getStartTimeAtMils() {
            return startTimeAtMils_;
        }

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         * @param value The startTimeAtMils to set.
         */
        private void setStartTimeAtMils(long value) {
            startTimeAtMils_ = value;
        }

        /**
         * <pre>
         * 开始时间
         * </pre>
         *
         * <code>int64 startTimeAtMils = 1;</code>
         */
        private void clearStartTimeAtMils() {
            startTimeAtMils_ = 0L;
        }

        public static final int ENDTIMEATMILS_FIELD_NUMBER = 2;
        private long endTimeAtMils_;

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         * @return The endTimeAtMils.
         */
        @Override
        public long getEndTimeAtMils() {
            return endTimeAtMils_;
        }

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         * @param value The endTimeAtMils to set.
         */
        private void setEndTimeAtMils(long value) {
            endTimeAtMils_ = value;
        }

        /**
         * <pre>
         * 结束时间
         * </pre>
         *
         * <code>int64 endTimeAtMils = 2;</code>
         */
        private void clearEndTimeAtMils() {
            endTimeAtMils_ = 0L;
        }

        public static final int SESSIONTYPE_FIELD_NUMBER = 3;
        private Internal.IntList sessionType_;

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @return A list containing the sessionType.
         */
        @Override
        public List<Integer>
        getSessionTypeList() {
            return sessionType_;
        }

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @return The count of sessionType.
         */
        @Override
        public int getSessionTypeCount() {
            return sessionType_.size();
        }

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param index The index of the element to return.
         * @return The sessionType at the given index.
         */
        @Override
        public int getSessionType(int index) {
            return sessionType_.getInt(index);
        }

        private int sessionTypeMemoizedSerializedSize = -1;

        private void ensureSessionTypeIsMutable() {
            Internal.IntList tmp = sessionType_;
            if (!tmp.isModifiable()) {
                sessionType_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param index The index to set the value at.
         * @param value The sessionType to set.
         */
        private void setSessionType(
                int index, int value) {
            ensureSessionTypeIsMutable();
            sessionType_.setInt(index, value);
        }

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param value The sessionType to add.
         */
        private void addSessionType(int value) {
            ensureSessionTypeIsMutable();
            sessionType_.addInt(value);
        }

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         * @param values The sessionType to add.
         */
        private void addAllSessionType(
                Iterable<? extends Integer> values) {
            ensureSessionTypeIsMutable();
            AbstractMessageLite.addAll(
                    values, sessionType_);
        }

        /**
         * <pre>
         * 需要查询的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 3;</code>
         */
        private void clearSessionType() {
            sessionType_ = emptyIntList();
        }

        public static RequestProto.ReadSessionRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.ReadSessionRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.ReadSessionRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.ReadSessionRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.ReadSessionRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.ReadSessionRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.ReadSessionRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.ReadSessionRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.ReadSessionRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestProto.ReadSessionRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.ReadSessionRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.ReadSessionRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.ReadSessionRequest.Builder newBuilder() {
            return (RequestProto.ReadSessionRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RequestProto.ReadSessionRequest.Builder newBuilder(RequestProto.ReadSessionRequest prototype) {
            return (RequestProto.ReadSessionRequest.Builder) DEFAULT_INSTANCE
                    .createBuilder(prototype);
        }

        /**
         * <pre>
         * 获取会话接口请求
         * </pre>
         * <p>
         * Protobuf type {@code ReadSessionRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<RequestProto.ReadSessionRequest, Builder> implements
                RequestProto.ReadSessionRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 开始时间
             * </pre>
             *
             * <code>int64 startTimeAtMils = 1;</code>
             * @return The startTimeAtMils.
             */
            @Override
            public long getStartTimeAtMils() {
                return instance.getStartTimeAtMils();
            }

            /**
             * <pre>
             * 开始时间
             * </pre>
             *
             * <code>int64 startTimeAtMils = 1;</code>
             * @param value The startTimeAtMils to set.
             * @return This builder for chaining.
             */
            public Builder setStartTimeAtMils(long value) {
                copyOnWrite();
                instance.setStartTimeAtMils(value);
                return this;
            }

            /**
             * <pre>
             * 开始时间
             * </pre>
             *
             * <code>int64 startTimeAtMils = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearStartTimeAtMils() {
                copyOnWrite();
                instance.clearStartTimeAtMils();
                return this;
            }

            /**
             * <pre>
             * 结束时间
             * </pre>
             *
             * <code>int64 endTimeAtMils = 2;</code>
             * @return The endTimeAtMils.
             */
            @Override
            public long getEndTimeAtMils() {
                return instance.getEndTimeAtMils();
            }

            /**
             * <pre>
             * 结束时间
             * </pre>
             *
             * <code>int64 endTimeAtMils = 2;</code>
             * @param value The endTimeAtMils to set.
             * @return This builder for chaining.
             */
            public Builder setEndTimeAtMils(long value) {
                copyOnWrite();
                instance.setEndTimeAtMils(value);
                return this;
            }

            /**
             * <pre>
             * 结束时间
             * </pre>
             *
             * <code>int64 endTimeAtMils = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearEndTimeAtMils() {
                copyOnWrite();
                instance.clearEndTimeAtMils();
                return this;
            }

            /**
             * <pre>
             * 需要查询的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @return A list containing the sessionType.
             */
            @Override
            public List<Integer>
            getSessionTypeList() {
                return Collections.unmodifiableList(
                        instance.getSessionTypeList());
            }

            /**
             * <pre>
             * 需要查询的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @return The count of sessionType.
             */
            @Override
            public int getSessionTypeCount() {
                return instance.getSessionTypeCount();
            }

            /**
             * <pre>
             * 需要查询的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @param index The index of the element to return.
             * @return The sessionType at the given index.
             */
            @Override
            public int getSessionType(int index) {
                return instance.getSessionType(index);
            }

            /**
             * <pre>
             * 需要查询的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @param index The index to set the value at.
             * @param value The sessionType to set.
             * @return This builder for chaining.
             */
            public Builder setSessionType(
                    int index, int value) {
                copyOnWrite();
                instance.setSessionType(index, value);
                return this;
            }

            /**
             * <pre>
             * 需要查询的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @param value The sessionType to add.
             * @return This builder for chaining.
             */
            public Builder addSessionType(int value) {
                copyOnWrite();
                instance.addSessionType(value);
                return this;
            }

            /**
             * <pre>
             * 需要查询的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @param values The sessionType to add.
             * @return This builder for chaining.
             */
            public Builder addAllSessionType(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllSessionType(values);
                return this;
            }

            /**
             * <pre>
             * 需要查询的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearSessionType() {
                copyOnWrite();
                instance.clearSessionType();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RequestProto.ReadSessionRequest();
                }
                case NEW_BUILDER: {
                    return new RequestProto.ReadSessionRequest.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "startTimeAtMils_",
                            "endTimeAtMils_",
                            "sessionType_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001"
                                    + "\u0002\u0002\u0002\u0003\'";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RequestProto.ReadSessionRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestProto.ReadSessionRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RequestProto.ReadSessionRequest>(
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


        private static final RequestProto.ReadSessionRequest DEFAULT_INSTANCE;
        static {
            ReadSessionRequest defaultInstance = new ReadSessionRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ReadSessionRequest.class, defaultInstance);
        }

        public static RequestProto.ReadSessionRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RequestProto.ReadSessionRequest> PARSER;

        public static Parser<ReadSessionRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RegisterSessionListenerRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         * @return A list containing the sessionType.
         */
        List<Integer> getSessionTypeList();

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         * @return The count of sessionType.
         */
        int getSessionTypeCount();

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         * @param index The index of the element to return.
         * @return The sessionType at the given index.
         */
        int getSessionType(int index);
    }

    /**
     * <pre>
     * 注册会话变化接口请求
     * </pre>
     * <p>
     * Protobuf type {@code RegisterSessionListenerRequest}
     */
    public static final class RegisterSessionListenerRequest extends
            GeneratedMessageLite<RegisterSessionListenerRequest, RegisterSessionListenerRequest.Builder> implements
            RegisterSessionListenerRequestOrBuilder {
        private RegisterSessionListenerRequest() {
            sessionType_ = emptyIntList();
        }

        public static final int SESSIONTYPE_FIELD_NUMBER = 1;
        private Internal.IntList sessionType_;

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         * @return A list containing the sessionType.
         */
        @Override
        public List<Integer>
        getSessionTypeList() {
            return sessionType_;
        }

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         * @return The count of sessionType.
         */
        @Override
        public int getSessionTypeCount() {
            return sessionType_.size();
        }

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         * @param index The index of the element to return.
         * @return The sessionType at the given index.
         */
        @Override
        public int getSessionType(int index) {
            return sessionType_.getInt(index);
        }

        private int sessionTypeMemoizedSerializedSize = -1;

        private void ensureSessionTypeIsMutable() {
            Internal.IntList tmp = sessionType_;
            if (!tmp.isModifiable()) {
                sessionType_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         * @param index The index to set the value at.
         * @param value The sessionType to set.
         */
        private void setSessionType(
                int index, int value) {
            ensureSessionTypeIsMutable();
            sessionType_.setInt(index, value);
        }

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         * @param value The sessionType to add.
         */
        private void addSessionType(int value) {
            ensureSessionTypeIsMutable();
            sessionType_.addInt(value);
        }

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         * @param values The sessionType to add.
         */
        private void addAllSessionType(
                Iterable<? extends Integer> values) {
            ensureSessionTypeIsMutable();
            AbstractMessageLite.addAll(
                    values, sessionType_);
        }

        /**
         * <pre>
         * 注册的会话类型
         * </pre>
         *
         * <code>repeated int32 sessionType = 1;</code>
         */
        private void clearSessionType() {
            sessionType_ = emptyIntList();
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.RegisterSessionListenerRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestProto.RegisterSessionListenerRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.RegisterSessionListenerRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.RegisterSessionListenerRequest.Builder newBuilder() {
            return (RequestProto.RegisterSessionListenerRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RequestProto.RegisterSessionListenerRequest.Builder newBuilder(RequestProto.RegisterSessionListenerRequest prototype) {
            return (RequestProto.RegisterSessionListenerRequest.Builder) DEFAULT_INSTANCE
                    .createBuilder(prototype);
        }

        /**
         * <pre>
         * 注册会话变化接口请求
         * </pre>
         * <p>
         * Protobuf type {@code RegisterSessionListenerRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<RequestProto.RegisterSessionListenerRequest, Builder> implements
                RequestProto.RegisterSessionListenerRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 注册的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 1;</code>
             * @return A list containing the sessionType.
             */
            @Override
            public List<Integer>
            getSessionTypeList() {
                return Collections.unmodifiableList(
                        instance.getSessionTypeList());
            }

            /**
             * <pre>
             * 注册的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 1;</code>
             * @return The count of sessionType.
             */
            @Override
            public int getSessionTypeCount() {
                return instance.getSessionTypeCount();
            }

            /**
             * <pre>
             * 注册的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 1;</code>
             * @param index The index of the element to return.
             * @return The sessionType at the given index.
             */
            @Override
            public int getSessionType(int index) {
                return instance.getSessionType(index);
            }

            /**
             * <pre>
             * 注册的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 1;</code>
             * @param index The index to set the value at.
             * @param value The sessionType to set.
             * @return This builder for chaining.
             */
            public Builder setSessionType(
                    int index, int value) {
                copyOnWrite();
                instance.setSessionType(index, value);
                return this;
            }

            /**
             * <pre>
             * 注册的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 1;</code>
             * @param value The sessionType to add.
             * @return This builder for chaining.
             */
            public Builder addSessionType(int value) {
                copyOnWrite();
                instance.addSessionType(value);
                return this;
            }

            /**
             * <pre>
             * 注册的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 1;</code>
             * @param values The sessionType to add.
             * @return This builder for chaining.
             */
            public Builder addAllSessionType(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllSessionType(values);
                return this;
            }

            /**
             * <pre>
             * 注册的会话类型
             * </pre>
             *
             * <code>repeated int32 sessionType = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearSessionType() {
                copyOnWrite();
                instance.clearSessionType();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RequestProto.RegisterSessionListenerRequest();
                }
                case NEW_BUILDER: {
                    return new RequestProto.RegisterSessionListenerRequest.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "sessionType_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001"
                                    + "\'";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RequestProto.RegisterSessionListenerRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestProto.RegisterSessionListenerRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RequestProto.RegisterSessionListenerRequest>(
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


        private static final RequestProto.RegisterSessionListenerRequest DEFAULT_INSTANCE;
        static {
            RegisterSessionListenerRequest defaultInstance = new RegisterSessionListenerRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    RegisterSessionListenerRequest.class, defaultInstance);
        }

        public static RequestProto.RegisterSessionListenerRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RequestProto.RegisterSessionListenerRequest> PARSER;

        public static Parser<RegisterSessionListenerRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface SensorRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @return A list containing the dataType.
         */
        List<Integer> getDataTypeList();

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @return The count of dataType.
         */
        int getDataTypeCount();

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        int getDataType(int index);

        /**
         * <pre>
         * 是否需要返回最新的一条数据
         * </pre>
         *
         * <code>bool includeLastKnown = 2;</code>
         * @return The includeLastKnown.
         */
        boolean getIncludeLastKnown();
    }

    /**
     * <pre>
     * 传感器数据变化接口请求
     * </pre>
     * <p>
     * Protobuf type {@code SensorRequest}
     */
    public static final class SensorRequest extends
            GeneratedMessageLite<SensorRequest, SensorRequest.Builder> implements
            SensorRequestOrBuilder {
        private SensorRequest() {
            dataType_ = emptyIntList();
        }

        public static final int DATATYPE_FIELD_NUMBER = 1;
        private Internal.IntList dataType_;

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @return A list containing the dataType.
         */
        @Override
        public List<Integer>
        getDataTypeList() {
            return dataType_;
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @return The count of dataType.
         */
        @Override
        public int getDataTypeCount() {
            return dataType_.size();
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        @Override
        public int getDataType(int index) {
            return dataType_.getInt(index);
        }

        private int dataTypeMemoizedSerializedSize = -1;

        private void ensureDataTypeIsMutable() {
            Internal.IntList tmp = dataType_;
            if (!tmp.isModifiable()) {
                dataType_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param index The index to set the value at.
         * @param value The dataType to set.
         */
        private void setDataType(
                int index, int value) {
            ensureDataTypeIsMutable();
            dataType_.setInt(index, value);
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param value The dataType to add.
         */
        private void addDataType(int value) {
            ensureDataTypeIsMutable();
            dataType_.addInt(value);
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         * @param values The dataType to add.
         */
        private void addAllDataType(
                Iterable<? extends Integer> values) {
            ensureDataTypeIsMutable();
            AbstractMessageLite.addAll(
                    values, dataType_);
        }

        /**
         * <pre>
         * 数据类型
         * </pre>
         *
         * <code>repeated int32 dataType = 1;</code>
         */
        private void clearDataType() {
            dataType_ = emptyIntList();
        }

        public static final int INCLUDELASTKNOWN_FIELD_NUMBER = 2;
        private boolean includeLastKnown_;

        /**
         * <pre>
         * 是否需要返回最新的一条数据
         * </pre>
         *
         * <code>bool includeLastKnown = 2;</code>
         * @return The includeLastKnown.
         */
        @Override
        public boolean getIncludeLastKnown() {
            return includeLastKnown_;
        }

        /**
         * <pre>
         * 是否需要返回最新的一条数据
         * </pre>
         *
         * <code>bool includeLastKnown = 2;</code>
         * @param value The includeLastKnown to set.
         */
        private void setIncludeLastKnown(boolean value) {

            includeLastKnown_ = value;
        }

        /**
         * <pre>
         * 是否需要返回最新的一条数据
         * </pre>
         *
         * <code>bool includeLastKnown = 2;</code>
         */
        private void clearIncludeLastKnown() {

            includeLastKnown_ = false;
        }

        public static RequestProto.SensorRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.SensorRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.SensorRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.SensorRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.SensorRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static RequestProto.SensorRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RequestProto.SensorRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.SensorRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.SensorRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RequestProto.SensorRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.SensorRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RequestProto.SensorRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RequestProto.SensorRequest.Builder newBuilder() {
            return (RequestProto.SensorRequest.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RequestProto.SensorRequest.Builder newBuilder(RequestProto.SensorRequest prototype) {
            return (RequestProto.SensorRequest.Builder) DEFAULT_INSTANCE
                    .createBuilder(prototype);
        }

        /**
         * <pre>
         * 传感器数据变化接口请求
         * </pre>
         * <p>
         * Protobuf type {@code SensorRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<RequestProto.SensorRequest, Builder> implements
                RequestProto.SensorRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @return A list containing the dataType.
             */
            @Override
            public List<Integer>
            getDataTypeList() {
                return Collections.unmodifiableList(
                        instance.getDataTypeList());
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @return The count of dataType.
             */
            @Override
            public int getDataTypeCount() {
                return instance.getDataTypeCount();
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @param index The index of the element to return.
             * @return The dataType at the given index.
             */
            @Override
            public int getDataType(int index) {
                return instance.getDataType(index);
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @param index The index to set the value at.
             * @param value The dataType to set.
             * @return This builder for chaining.
             */
            public Builder setDataType(
                    int index, int value) {
                copyOnWrite();
                instance.setDataType(index, value);
                return this;
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @param value The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addDataType(int value) {
                copyOnWrite();
                instance.addDataType(value);
                return this;
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @param values The dataType to add.
             * @return This builder for chaining.
             */
            public Builder addAllDataType(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllDataType(values);
                return this;
            }

            /**
             * <pre>
             * 数据类型
             * </pre>
             *
             * <code>repeated int32 dataType = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearDataType() {
                copyOnWrite();
                instance.clearDataType();
                return this;
            }

            /**
             * <pre>
             * 是否需要返回最新的一条数据
             * </pre>
             *
             * <code>bool includeLastKnown = 2;</code>
             * @return The includeLastKnown.
             */
            @Override
            public boolean getIncludeLastKnown() {
                return instance.getIncludeLastKnown();
            }

            /**
             * <pre>
             * 是否需要返回最新的一条数据
             * </pre>
             *
             * <code>bool includeLastKnown = 2;</code>
             * @param value The includeLastKnown to set.
             * @return This builder for chaining.
             */
            public Builder setIncludeLastKnown(boolean value) {
                copyOnWrite();
                instance.setIncludeLastKnown(value);
                return this;
            }

            /**
             * <pre>
             * 是否需要返回最新的一条数据
             * </pre>
             *
             * <code>bool includeLastKnown = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearIncludeLastKnown() {
                copyOnWrite();
                instance.clearIncludeLastKnown();
                return this;
            }

        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RequestProto.SensorRequest();
                }
                case NEW_BUILDER: {
                    return new RequestProto.SensorRequest.Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "dataType_",
                            "includeLastKnown_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001"
                                    + "\'\u0002\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RequestProto.SensorRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RequestProto.SensorRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RequestProto.SensorRequest>(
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


        private static final RequestProto.SensorRequest DEFAULT_INSTANCE;
        static {
            SensorRequest defaultInstance = new SensorRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    SensorRequest.class, defaultInstance);
        }

        public static RequestProto.SensorRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RequestProto.SensorRequest> PARSER;

        public static Parser<SensorRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
