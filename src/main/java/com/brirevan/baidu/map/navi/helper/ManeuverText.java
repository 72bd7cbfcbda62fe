/*
 * Turns a navigation maneuver-kind name into a short Chinese phrase for display. It compares the
 * name against a fixed list of known kinds and returns the text of the first exact match.
 * RoutePlanIcons later searches these phrases for 直行, 左转 and 右转, so the wording chosen here
 * decides which arrow icon a step gets. Names not in the list yield an empty string.
 */
package com.brirevan.baidu.map.navi.helper;

public class ManeuverText {

    /**
     * Matching uses String.equals, so it is exact and case-sensitive, and the order of the checks
     * does not change the result; a null argument throws NullPointerException at the first
     * comparison.
     */
    public static String describeManeuverKind(String maneuverKind) {

        if (maneuverKind.equals("NE_Maneuver_Kind_Invalid")) {
            return "无效";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Start")) {
            return "起点";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Front")) {
            return "直行";
        }
        // The phrase 右前方转弯 does not contain 右转 as consecutive characters, so RoutePlanIcons falls
        // through to its default straight arrow for this kind; the same holds for the left-front,
        // right-back and left-back turns.
        if (maneuverKind.equals("NE_Maneuver_Kind_Right_Front")) {
            return "右前方转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Right")) {
            return "右转";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Right_Back")) {
            return "右后方转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Left_Back")) {
            return "左后方转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Left_Front")) {
            return "左前方转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Left")) {
            return "左转";
        }
        // Both front-straight phrases contain 直行, which RoutePlanIcons tests first, so they map to
        // the straight arrow even though they name a side.
        if (maneuverKind.equals("NE_Maneuver_Kind_Right_Front_Straight")) {
            return "右前方直行";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Left_Front_Straight")) {
            return "左前方直行";
        }
        // The pass-road phrases start with 左转 or 右转, so they get a turn arrow; for example
        // Right_PassRoad_Front yields 右转穿过马路向前, which matches 右转.
        if (maneuverKind.equals("NE_Maneuver_Kind_Left_PassRoad_Front")) {
            return "左转过马路向前";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Right_PassRoad_Front")) {
            return "右转穿过马路向前";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Left_PassRoad_UTurn")) {
            return "左转过马路往回走";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Right_PassRoad_UTurn")) {
            // The returned text ends with a space, as do a few below; substring matching in
            // RoutePlanIcons is unaffected by it.
            return "右转过马路往回走 ";
        }
        // For the diagonal crossings only the last clause decides the icon: 向右转弯 contains 右转 and
        // gives the right-turn arrow, while 向右前方转弯 and 继续向前 match nothing and give the straight
        // arrow.
        if (maneuverKind.equals("NE_Maneuver_Kind_LeftDiagonal_PassRoad_Right")) {
            return "向左到路口斜对面，向右转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_LeftDiagonal_PassRoad_Right_Front")) {
            return "向左到路口斜对面，向右前方转弯 ";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_LeftDiagonal_PassRoad_Front")) {
            return "向左到路口斜对面，继续向前";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_LeftDiagonal_PassRoad_Left_Front")) {
            return "向左到路口斜对面，向左前方转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_LeftDiagonal_PassRoad_Left")) {
            return "向左到路口斜对面，向左转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_LeftDiagonal_PassRoad_Left_Back")) {
            return "向左到路口斜对面，向左后方转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_RightDiagonal_PassRoad_Left")) {
            return "向右到路口斜对面，向左转弯 ";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_RightDiagonal_PassRoad_Left_Front")) {
            return "向右到路口斜对面，向左前方转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_RightDiagonal_PassRoad_Front")) {
            return "向右到路口斜对面，继续向前";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_RightDiagonal_PassRoad_Right_Front")) {
            return "向右到路口斜对面，向右前方转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_RightDiagonal_PassRoad_Right")) {
            return "向右到路口斜对面，向右转弯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_RightDiagonal_PassRoad_Right_Back")) {
            return "向右到路口斜对面，向右后方转弯";
        }
        // PassRoad_Left gives 过马路左转, the exact text RoutePlanIcons checks before plain 左转, so it
        // maps to the left-turn arrow.
        if (maneuverKind.equals("NE_Maneuver_Kind_PassRoad_Left")) {
            return "过马路左转";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_PassRoad_Right")) {
            return "过马路右转";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Goto_Left_Road")) {
            return "进入左侧道路";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Goto_Right_Road")) {
            return "进入右侧道路";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Goto_Left_Road_UTurn")) {
            return "进入左侧道路往回走";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Goto_Right_Road_UTurn")) {
            return "进入右侧道路往回走";
        }
        // Landmark kinds such as the destination, bridge, passage, roundabout, park, square,
        // ladder and waypoint return nouns with no direction word, so they all get the straight
        // arrow.
        if (maneuverKind.equals("NE_Maneuver_Kind_Dest")) {
            return "目的地";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_OverlineBridge")) {
            return "天桥";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_UndergroundPassage")) {
            return "地下通道";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Ring")) {
            return "环岛";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Park")) {
            return "公园";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Square")) {
            return "广场";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Ladder")) {
            return "阶梯";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Waypoint")) {
            return "途径点";
        }
        // The NE_WTT_NAV kinds describe how many exit links lie inside a left, right or straight
        // angle range and where the target link sits; their text begins 在左转, 在右转 or 在直行, so the
        // icon follows the range, not the position.
        if (maneuverKind.equals("NE_WTT_NAV_TURN_LEFT_THREE_LEFT")) {
            return "在左转角度阈值内一共三条脱出link，目标link在最左边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_TURN_LEFT_THREE_MID")) {
            return "在左转角度阈值内一共三条脱出link，目标link在中间";
        }
        if (maneuverKind.equals("NE_WTT_NAV_TURN_LEFT_THREE_RIGHT")) {
            return "在左转角度阈值内一共三条脱出link，目标link在最右边 ";
        }
        if (maneuverKind.equals("NE_WTT_NAV_TURN_LEFT_TWO_LEFT")) {
            return "在左转角度阈值内一共两条脱出link，目标link在最左边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_TURN_LEFT_TWO_RIGHT")) {
            return "在左转角度阈值内一共两条脱出link，目标link在最右边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_TURN_RIGHT_THREE_LEFT")) {
            return "在右转角度阈值内一共三条脱出link，目标link在最左边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_TURN_RIGHT_THREE_MID")) {
            return "在右转角度阈值内一共三条脱出link，目标link在中间";
        }
        if (maneuverKind.equals("NE_WTT_NAV_TURN_RIGHT_THREE_RIGHT")) {
            return "在右转角度阈值内一共三条脱出link，目标link在最右边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_TURN_RIGHT_TWO_LEFT")) {
            return "在右转角度阈值内一共两条脱出link，目标link在最左边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_TURN_RIGHT_TWO_RIGHT")) {
            return "在右转角度阈值内一共两条脱出link，目标link在最右边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_STRAIGHT_THREE_LEFT")) {
            return "在直行角度阈值内一共有三条脱出link，目标link在最左边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_STRAIGHT_THREE_MID")) {
            return "在直行角度阈值内一共有三条脱出link，目标link在中间";
        }
        if (maneuverKind.equals("NE_WTT_NAV_STRAIGHT_THREE_RIGHT")) {
            return "在直行角度阈值内一共有三条脱出link，目标link在最右边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_STRAIGHT_TWO_LEFT")) {
            return "在直行角度阈值内一共有两条脱出link，目标link在最左边";
        }
        if (maneuverKind.equals("NE_WTT_NAV_STRAIGHT_TWO_RIGHT")) {
            return "在直行角度阈值内一共有两条脱出link，目标link在最右边";
        }
        if (maneuverKind.equals("NE_Maneuver_Kind_Ferry")) {
            return "轮渡";
        }
        // Unknown names, including an empty string, fall through to an empty result, which
        // RoutePlanIcons turns into the straight arrow.
        return "";
    }
}
