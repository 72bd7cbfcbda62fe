/*
 * Holds the string constants for analytics: the event ids in IntelligentSeeEvents, the attribute
 * keys at top level, and a pair of int flags in StateFlags. As interface members they are all
 * implicitly public static final, so IdentifyEventReporter reads them straight off the interface
 * when it builds an event's key-value map.
 */
package com.brirevan.baidu.map.navi.analytics;

public interface AnalyticsKeys {

    /**
     * 事件eventId
     */
    interface IntelligentSeeEvents {
        /**
         * Each id is passed as the event name to BehaviorUtil.customEvent, so changing a value
         * changes the name the events are recorded under.
         */
        String EVENT_ENTER = "intelligent_see_enter"; //启动事件
        String EVENT_DURATION_COUNT = "intelligent_see_duration_count"; //时长识别次数事件
        String EVENT_RESULT = "intelligent_see_result"; //识别结果事件
        String EVENT_REPEAT = "intelligent_see_repeat"; //重新播音事件
        String EVENT_SEE_INTRODUCE = "intelligent_see_see_introduce"; //看一看介绍事件
        String EVENT_SWITCH = "intelligent_see_switch";  //滑出菜单开关次数事件
        String EVENT_EXIT = "intelligent_see_exit"; //退出事件
        String EVENT_ISSUCCESS = "intelligent_see_issuccess";  //返回成功或失败情况事件
        String EVENT_RESULT_COLLECTION = "intelligent_see_result_collection";  //获取结果事件
        String EVENT_RESULT_FACE_SWITCH = "intelligent_see_result_face_switch";  //开关人脸信息事件
        String EVENT_FACE_INTERFACE_CALL = "intelligent_see_face_interface_call"; //和人脸接口通信事件
        String EVENT_INTERFACE_CALL = "intelligent_see_interface_call";  //和服务器交互事件
        String EVENT_TTS_SERVER_REQUEST_TIMES = "intelligent_see_tts_server_request_times"; //语音合成服务器请求次数
    }

    /**
     * 事件属性键
     */
    String KEY_NETWORK_TYPE = "network_type";  //网络类型
    /**
     * These keys become the map keys of each event's attributes, and several, such as KEY_NAME and
     * KEY_TYPE, are shared by more than one event.
     */
    String KEY_DBM = "dBm"; //信号强度
    String KEY_TEMPERATURE = "temperature"; //手表温度
    String KEY_ENTER_TEMPERATURE = "enter_temperature"; //进入时的温度
    String KEY_EXIT_TEMPERATURE = "exit_temperature";  //退出时的温度
    String KEY_DURATION = "duration";  //时长
    String KEY_COUNT = "count";  //识别次数
    String KEY_TYPE = "type";  //识别类型
    String KEY_ENTER_TYPE = "enter_type"; //开启时应用类型
    String KEY_EXIT_TYPE = "exit_type"; //退出时应用类型
    String KEY_NAME = "name";  //识别结果名字
    String KEY_IS_SWITCH = "is_switch";  //滑出菜单打开/关闭
    String KEY_IS_SUCCESS = "is_success";  //是否成功
    String KEY_START_TIME = "startTime";  //开始时间
    String KEY_END_TIME = "endTime";  //结束时间
    String KEY_UPLOAD_TIME = "uploadTime";  //上传时间
    String KEY_UPLOAD_IMAGE_COUNT = "uploadImageCount";  //上传数量
    String KEY_IS_FRONT_CAMERA = "isFrontCamera";  //是否前置摄像头
    String KEY_IS_OWN_SERVER = "isOwnServer";  //是服务器/非服务器
    String KEY_PROVIDER = "provider";   //提供方

    /**
     * 各种开关
     */
    interface StateFlags {
        /**
         * ENABLED is 1 and DISABLED is 0, for places that store a switch as an int.
         */
        int ENABLED = 1;
        int DISABLED = 0;
    }
}
