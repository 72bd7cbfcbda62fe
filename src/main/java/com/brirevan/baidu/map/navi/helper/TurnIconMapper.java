/*
 * Maps a route-guidance icon file name, passed in as a string, to one of the app's own arrow or
 * marker drawables. getDrawable first checks the name against seven name arrays in a fixed order
 * and returns the drawable bound to the first array that holds it. Names in no array fall through
 * to an if/else chain over junction-branch, back and passroad names, and anything still unmatched
 * yields null. Names come in wsdk_ and bsdk_ families, which mostly share a drawable but sometimes
 * differ. getInstance hands out one lazily created shared mapper, and because getDrawable only
 * reads the fields, any instance gives the same answers.
 */
package com.brirevan.baidu.map.navi.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brirevan.baidu.navimap.R;

public class TurnIconMapper {

    /**
     * The wsdk place and facility names from here down to the indoor boundary point all sit in
     * peopleIcons. Each one resolves to the same people guide icon, whichever place it names.
     */
    private final String wsdkDest = "wsdk_drawable_rg_ic_dest.png";    //目的地
    private final String wsdkFarawayRoute = "wsdk_drawable_rg_ic_faraway_route.png";  //远端路线
    private final String wsdkGps = "wsdk_drawable_rg_ic_gps.png";  //GPS
    private final String wsdkLadder = "wsdk_drawable_rg_ic_ladder.png";  //梯子
    private final String wsdkOverlineBridge = "wsdk_drawable_rg_ic_overline_bridge.png";  //桥梁天桥
    private final String wsdkPark = "wsdk_drawable_rg_ic_park.png"; //停车地
    private final String wsdkReroute = "wsdk_drawable_rg_ic_reroute.png";  //重新规划
    private final String wsdkRing = "wsdk_drawable_rg_ic_ring.png";  //环岛
    private final String wsdkSquare = "wsdk_drawable_rg_ic_square.png";  //广场
    private final String wsdkStart = "wsdk_drawable_rg_ic_start.png";  //起点
    private final String wsdkUndergroundPassage = "wsdk_drawable_rg_ic_underground_passage.png";  //地下通道
    private final String wsdkWaypoint = "wsdk_drawable_rg_ic_waypoint.png";  //途经点
	private final String wsdkShip = "wsdk_drawable_rg_ic_ship.png";  //渡轮
	private final String wsdkDoor = "wsdk_drawable_rg_ic_door.png";  //大门
	private final String wsdkElevator = "wsdk_drawable_rg_ic_elevator.png";  //电梯
	private final String wsdkStair = "wsdk_drawable_rg_ic_stair.png";  //楼梯
	private final String wsdkEscalator = "wsdk_drawable_rg_ic_escalator.png";  //扶梯
	private final String wsdkSecurityCheck = "wsdk_drawable_rg_ic_securitycheck.png";  //安检
	private final String wsdkIndoorBianjie= "wsdk_drawable_rg_ic_indoor_bianjie.png";  //室内导航边界点

    /**
     * These bsdk place names are the bike counterparts of the wsdk block above and are listed in
     * bikeIcons. Each one resolves to the bike_start drawable rather than to a place-specific
     * icon.
     */
    private final String bsdkDest = "bsdk_drawable_rg_ic_dest.png";    //目的地
    private final String bsdkFarawayRoute = "bsdk_drawable_rg_ic_faraway_route.png";  //远端路线
    private final String bsdkGps = "bsdk_drawable_rg_ic_gps.png";  //GPS
    private final String bsdkLadder = "bsdk_drawable_rg_ic_ladder.png";  //梯子
    private final String bsdkOverlineBridge = "bsdk_drawable_rg_ic_overline_bridge.png";  //桥梁天桥
    private final String bsdkPark = "bsdk_drawable_rg_ic_park.png"; //停车地
    private final String bsdkReroute = "bsdk_drawable_rg_ic_reroute.png";  //重新规划
    private final String bsdkRing = "bsdk_drawable_rg_ic_ring.png";  //环岛
    private final String bsdkSquare = "bsdk_drawable_rg_ic_square.png";  //广场
    private final String bsdkStart = "bsdk_drawable_rg_ic_start.png";  //起点
    private final String bsdkUndergroundPassage = "bsdk_drawable_rg_ic_underground_passage.png";  //地下通道
    private final String bsdkWaypoint = "bsdk_drawable_rg_ic_waypoint.png";  //途经点



    /**
     * Both prefixes of the straight-ahead name sit in turnFrontIcons and get the straight arrow,
     * though that array is the last one getDrawable checks.
     */
    private final String wsdkTurnFront = "wsdk_drawable_rg_ic_turn_front.png";  // 正前方
    private final String bsdkTurnFront = "bsdk_drawable_rg_ic_turn_front.png";  // 正前方

    /**
     * Besides the left names, the two wsdk right_diagonal_passroad_left names at the end of this
     * block are also listed in turnLeftIcons, so they show the left arrow too.
     */
    private final String wsdkTurnGotoLeftroadFront = "wsdk_drawable_rg_ic_turn_goto_leftroad_front.png";  // 沿左侧前进
    private final String wsdkTurnLeft = "wsdk_drawable_rg_ic_turn_left.png";  // 向左转
    private final String wsdkTurnLeftDiagonalPassroadFront = "wsdk_drawable_rg_ic_turn_left_diagonal_passroad_front.png";  // 靠向前侧的左侧岔路
    private final String wsdkTurnLeftDiagonalPassroadLeft = "wsdk_drawable_rg_ic_turn_left_diagonal_passroad_left.png";  // 向左一侧的左侧岔路
    private final String wsdkTurnLeftDiagonalPassroadLeftBack = "wsdk_drawable_rg_ic_turn_left_diagonal_passroad_left_back.png";  // 靠向后侧的左侧岔路
    private final String wsdkTurnLeftDiagonalPassroadLeftFront = "wsdk_drawable_rg_ic_turn_left_diagonal_passroad_left_front.png";  // 靠向前侧的左侧岔路
    private final String wsdkTurnLeftFront = "wsdk_drawable_rg_ic_turn_left_front.png";  // 前方左转
    private final String wsdkTurnLeftFrontStraight = "wsdk_drawable_rg_ic_turn_left_front_straight.png";
    private final String wsdkTurnRightDiagonalPassroadLeft = "wsdk_drawable_rg_ic_turn_right_diagonal_passroad_left.png";
    private final String wsdkTurnRightDiagonalPassroadLeftFront = "wsdk_drawable_rg_ic_turn_right_diagonal_passroad_left_front.png";

	/**
	 * The bsdk names listed in turnLeftIcons also show the single left-turn arrow;
	 * right_diagonal_passroad_right is listed in turnRightIcons.
	 */
	private final String bsdkTurnGotoLeftroadFront = "bsdk_drawable_rg_ic_turn_goto_leftroad_front.png";  // 沿左侧前进
	private final String bsdkTurnLeft = "bsdk_drawable_rg_ic_turn_left.png";  // 向左转
	private final String bsdkTurnLeftDiagonalPassroadFront = "bsdk_drawable_rg_ic_turn_left_diagonal_passroad_front.png";  // 靠向前侧的左侧岔路
	private final String bsdkTurnLeftDiagonalPassroadLeft = "bsdk_drawable_rg_ic_turn_left_diagonal_passroad_left.png";  // 向左一侧的左侧岔路
	private final String bsdkTurnLeftDiagonalPassroadLeftBack = "bsdk_drawable_rg_ic_turn_left_diagonal_passroad_left_back.png";  // 靠向后侧的左侧岔路
	private final String bsdkTurnLeftDiagonalPassroadLeftFront = "bsdk_drawable_rg_ic_turn_left_diagonal_passroad_left_front.png";  // 靠向前侧的左侧岔路
	private final String bsdkTurnLeftDiagonalPassroadRight = "bsdk_drawable_rg_ic_turn_left_diagonal_passroad_right.png";  // 分叉口
	private final String bsdkTurnLeftDiagonalPassroadRightFront = "bsdk_drawable_rg_ic_turn_left_diagonal_passroad_right_front.png";  // 分叉口
	private final String bsdkTurnLeftFront = "bsdk_drawable_rg_ic_turn_left_front.png";  // 前方左转
	private final String bsdkTurnLeftFrontStraight = "bsdk_drawable_rg_ic_turn_left_front_straight.png";
	private final String bsdkTurnPassroadLeft = "bsdk_drawable_rg_ic_turn_passroad_left.png";  // 向左一侧
	private final String bsdkTurnRightDiagonalPassroadFront = "bsdk_drawable_rg_ic_turn_right_diagonal_passroad_front.png";
	private final String bsdkTurnRightDiagonalPassroadLeft = "bsdk_drawable_rg_ic_turn_right_diagonal_passroad_left.png";
	private final String bsdkTurnRightDiagonalPassroadRight = "bsdk_drawable_rg_ic_turn_right_diagonal_passroad_right.png";

    /**
     * Matching in every array uses String.equals on the full file name, so case and the .png
     * suffix must match exactly. No string appears in two different arrays, so the order in which
     * getDrawable scans them never changes the result.
     */
    private String[] turnFrontIcons = {
            wsdkTurnFront,
            bsdkTurnFront,
    };
    /**
     * Example: "bsdk_drawable_rg_ic_turn_left.png" is in neither peopleIcons nor bikeIcons, which
     * hold only place names. It is found here at index 11, the second entry after the ten wsdk
     * names, and getDrawable returns the turnleft arrow.
     */
    private String[] turnLeftIcons = {
            wsdkTurnGotoLeftroadFront,
            wsdkTurnLeft,
            wsdkTurnLeftDiagonalPassroadFront,
            wsdkTurnLeftDiagonalPassroadLeft,
            wsdkTurnLeftDiagonalPassroadLeftBack,
            wsdkTurnLeftDiagonalPassroadLeftFront,
            wsdkTurnLeftFront,
            wsdkTurnLeftFrontStraight,
            wsdkTurnRightDiagonalPassroadLeft,
            wsdkTurnRightDiagonalPassroadLeftFront,

			bsdkTurnGotoLeftroadFront,
			bsdkTurnLeft,
			bsdkTurnLeftDiagonalPassroadFront,
			bsdkTurnLeftDiagonalPassroadLeft,
			bsdkTurnLeftDiagonalPassroadLeftBack,
			bsdkTurnLeftDiagonalPassroadLeftFront,
			bsdkTurnLeftDiagonalPassroadRight,
			bsdkTurnLeftDiagonalPassroadRightFront,
			bsdkTurnLeftFront,
			bsdkTurnLeftFrontStraight,
			bsdkTurnPassroadLeft,
			bsdkTurnRightDiagonalPassroadFront,
			bsdkTurnRightDiagonalPassroadLeft,
    };

    /**
     * The plain uturn names, with no goto or passroad part, count as left u-turns in both
     * families.
     */
    private final String wsdkTurnGotoLeftroadUturn = "wsdk_drawable_rg_ic_turn_goto_leftroad_uturn.png";  //沿左侧掉头
    private final String wsdkUturn = "wsdk_drawable_rg_ic_uturn.png";  //左掉头
    private final String bsdkTurnGotoLeftroadUturn = "bsdk_drawable_rg_ic_turn_goto_leftroad_uturn.png";  //沿左侧掉头
    private final String bsdkUturn = "bsdk_drawable_rg_ic_uturn.png";  //左掉头

    /**
     * Only these four names get the leftaround drawable. The passroad_uturn names are not listed
     * here and are instead matched one by one in the chain at the end of getDrawable.
     */
    private String[] uTurnLeftIcons = {
            wsdkTurnGotoLeftroadUturn,
            wsdkUturn,
            bsdkTurnGotoLeftroadUturn,
            bsdkUturn,
    };

    /**
     * The wsdk left_diagonal_passroad_right names and wsdk passroad_left are listed in
     * turnRightIcons, so they show the right arrow. Their bsdk counterparts are in turnLeftIcons
     * and show the left arrow, so moving a name between the arrays changes only that family.
     */
    private final String wsdkTurnGotoRightroadFront = "wsdk_drawable_rg_ic_turn_goto_rightroad_front.png";
    private final String wsdkTurnLeftDiagonalPassroadRight = "wsdk_drawable_rg_ic_turn_left_diagonal_passroad_right.png";
    private final String wsdkTurnLeftDiagonalPassroadRightFront = "wsdk_drawable_rg_ic_turn_left_diagonal_passroad_right_front.png";
    private final String wsdkTurnPassroadLeft = "wsdk_drawable_rg_ic_turn_passroad_left.png";
    private final String wsdkTurnPassroadRight = "wsdk_drawable_rg_ic_turn_passroad_right.png";
    private final String wsdkTurnRight = "wsdk_drawable_rg_ic_turn_right.png";
    private final String wsdkTurnRightDiagonalPassroadRight = "wsdk_drawable_rg_ic_turn_right_diagonal_passroad_right.png";
    private final String wsdkTurnRightDiagonalPassroadRightBack = "wsdk_drawable_rg_ic_turn_right_diagonal_passroad_right_back.png";
    private final String wsdkTurnRightDiagonalPassroadRightFront = "wsdk_drawable_rg_ic_turn_right_diagonal_passroad_right_front.png";
    private final String wsdkTurnRightFront = "wsdk_drawable_rg_ic_turn_right_front.png";
    private final String wsdkTurnRightFrontStraight = "wsdk_drawable_rg_ic_turn_right_front_straight.png";

	/**
	 * These bsdk names feed turnRightIcons, as does right_diagonal_passroad_right, declared
	 * earlier. Their left_diagonal_passroad_right names are declared earlier and listed in
	 * turnLeftIcons instead.
	 */
	private final String bsdkTurnGotoRightroadFront = "bsdk_drawable_rg_ic_turn_goto_rightroad_front.png";
	private final String bsdkTurnPassroadRight = "bsdk_drawable_rg_ic_turn_passroad_right.png";
	private final String bsdkTurnRight = "bsdk_drawable_rg_ic_turn_right.png";
	private final String bsdkTurnRightDiagonalPassroadLeftFront = "bsdk_drawable_rg_ic_turn_right_diagonal_passroad_left_front.png";
	private final String bsdkTurnRightDiagonalPassroadRightBack = "bsdk_drawable_rg_ic_turn_right_diagonal_passroad_right_back.png";
	private final String bsdkTurnRightDiagonalPassroadRightFront = "bsdk_drawable_rg_ic_turn_right_diagonal_passroad_right_front.png";
	private final String bsdkTurnRightFront = "bsdk_drawable_rg_ic_turn_right_front.png";
	private final String bsdkTurnRightFrontStraight = "bsdk_drawable_rg_ic_turn_right_front_straight.png";



    /**
     * Any name found here returns the turnright arrow, and getDrawable checks this array only
     * after the two left arrays have failed.
     */
    private String[] turnRightIcons = {
            wsdkTurnGotoRightroadFront,
            wsdkTurnLeftDiagonalPassroadRight,
            wsdkTurnLeftDiagonalPassroadRightFront,
            wsdkTurnPassroadLeft,
            wsdkTurnPassroadRight,
            wsdkTurnRight,
            wsdkTurnRightDiagonalPassroadRight,
            wsdkTurnRightDiagonalPassroadRightBack,
            wsdkTurnRightDiagonalPassroadRightFront,
            wsdkTurnRightFront,
            wsdkTurnRightFrontStraight,

			bsdkTurnGotoRightroadFront,
			bsdkTurnPassroadRight,
			bsdkTurnRight,
			bsdkTurnRightDiagonalPassroadLeftFront,
			bsdkTurnRightDiagonalPassroadRight,
			bsdkTurnRightDiagonalPassroadRightBack,
			bsdkTurnRightDiagonalPassroadRightFront,
			bsdkTurnRightFront,
			bsdkTurnRightFrontStraight,
    };

    private final String wsdkTurnGotoRightroadUturn = "wsdk_drawable_rg_ic_turn_goto_rightroad_uturn.png";
	private final String bsdkTurnGotoRightroadUturn = "bsdk_drawable_rg_ic_turn_goto_rightroad_uturn.png";

    /**
     * Only the goto_rightroad_uturn names show the right u-turn arrow. Other names containing
     * "uturn" are matched in the chain at the end of getDrawable.
     */
    private String[] uTurnRightIcons = {
            wsdkTurnGotoRightroadUturn,
			bsdkTurnGotoRightroadUturn,
    };

    /**
     * None of these back and passroad names is in an array. They are matched only in the chain at
     * the end of getDrawable. There the wsdk and bsdk passroad_uturn names get different
     * drawables, with the bsdk ones using the _blue variants.
     */
    private final String wsdkTurnLeftBack = "wsdk_drawable_rg_ic_turn_left_back.png";
    private final String wsdkTurnLeftPassroadFront = "wsdk_drawable_rg_ic_turn_left_passroad_front.png";
    private final String wsdkTurnLeftPassroadUturn = "wsdk_drawable_rg_ic_turn_left_passroad_uturn.png";
    private final String wsdkTurnRightBack = "wsdk_drawable_rg_ic_turn_right_back.png";
    private final String wsdkTurnRightPassroadFront = "wsdk_drawable_rg_ic_turn_right_passroad_front.png";
    private final String wsdkTurnRightPassroadUturn = "wsdk_drawable_rg_ic_turn_right_passroad_uturn.png";

	private final String bsdkTurnLeftBack = "bsdk_drawable_rg_ic_turn_left_back.png";
	private final String bsdkTurnLeftPassroadFront = "bsdk_drawable_rg_ic_turn_left_passroad_front.png";
	private final String bsdkTurnLeftPassroadUturn = "bsdk_drawable_rg_ic_turn_left_passroad_uturn.png";
	private final String bsdkTurnRightBack = "bsdk_drawable_rg_ic_turn_right_back.png";
	private final String bsdkTurnRightPassroadFront = "bsdk_drawable_rg_ic_turn_right_passroad_front.png";
	private final String bsdkTurnRightPassroadUturn = "bsdk_drawable_rg_ic_turn_right_passroad_uturn.png";

    /**
     * getDrawable checks this array first. All of its entries are wsdk place names, so no turn
     * instruction can be caught by it.
     */
    private String[] peopleIcons = {
            wsdkDest,
            wsdkFarawayRoute,
            wsdkGps,
            wsdkLadder,
            wsdkOverlineBridge,
            wsdkPark,
            wsdkReroute,
            wsdkRing,
            wsdkSquare,
            wsdkStart,
            wsdkUndergroundPassage,
            wsdkWaypoint,
            wsdkShip,
            wsdkDoor,
            wsdkElevator,
            wsdkStair,
            wsdkEscalator,
            wsdkSecurityCheck,
            wsdkIndoorBianjie
    };

    /**
     * Checked second. Every entry uses the bsdk prefix, so a wsdk name never matches here.
     */
    private String[] bikeIcons = {
            bsdkDest,
            bsdkFarawayRoute,
            bsdkGps,
            bsdkLadder,
            bsdkOverlineBridge,
            bsdkPark,
            bsdkReroute,
            bsdkRing,
            bsdkSquare,
            bsdkSquare,
            bsdkStart,
            bsdkUndergroundPassage,
            bsdkWaypoint,
    };
	/**
	 * The branch names exist only with the bsdk prefix and appear in no array. A wsdk name of the
	 * same shape, such as wsdk_drawable_rg_ic_turn_front_3branch_left.png, reaches the final
	 * chain, matches nothing and gets null.
	 */
	private final String bsdkTurnLeft3branchLeft = "bsdk_drawable_rg_ic_turn_left_3branch_left.png";
	private final String bsdkTurnLeft3branchMid = "bsdk_drawable_rg_ic_turn_left_3branch_mid.png";
	private final String bsdkTurnLeft3branchRight = "bsdk_drawable_rg_ic_turn_left_3branch_right.png";
	private final String bsdkTurnLeft2branchLeft = "bsdk_drawable_rg_ic_turn_left_2branch_left.png";
	private final String bsdkTurnLeft2branchRight = "bsdk_drawable_rg_ic_turn_left_2branch_right.png";

	/**
	 * Three right-branch names and two right 2-branch names map to the *_white drawables in the
	 * final chain. The front 3-branch names also use *_white drawables, while the front 2-branch
	 * names use turn_front_2branch_*.
	 */
	private final String bsdkTurnRight3branchLeft = "bsdk_drawable_rg_ic_turn_right_3branch_left.png";
	private final String bsdkTurnRight3branchMid = "bsdk_drawable_rg_ic_turn_right_3branch_mid.png";
	private final String bsdkTurnRight3branchRight = "bsdk_drawable_rg_ic_turn_right_3branch_right.png";
	private final String bsdkTurnRight2branchLeft = "bsdk_drawable_rg_ic_turn_right_2branch_left.png";
	private final String bsdkTurnRight2branchRight = "bsdk_drawable_rg_ic_turn_right_2branch_right.png";
	private final String bsdkTurnFront3branchLeft = "bsdk_drawable_rg_ic_turn_front_3branch_left.png";
	private final String bsdkTurnFront3branchCenter = "bsdk_drawable_rg_ic_turn_front_3branch_center.png";
	private final String bsdkTurnFront3branchRight = "bsdk_drawable_rg_ic_turn_front_3branch_right.png";
	private final String bsdkTurnFront2branchLeft = "bsdk_drawable_rg_ic_turn_front_2branch_left.png";
	private final String bsdkTurnFront2branchRight = "bsdk_drawable_rg_ic_turn_front_2branch_right.png";


    /**
     * Holds the mapper handed out by getInstance. It stays null until the first getInstance call.
     */
    private static TurnIconMapper instance;

    /**
     * The constructor is public, so callers may skip getInstance. Each instance builds its own
     * copies of the arrays, but they hold the same values.
     */
    public TurnIconMapper() {
    }

    /**
     * Checks the field once without a lock and again inside a lock on the class. Only the first
     * caller that finds it null creates the mapper, and every later call returns that same object.
     */
    public static TurnIconMapper getInstance() {
        if (instance == null) {
            synchronized (TurnIconMapper.class) {
                if (instance == null) {
                    instance = new TurnIconMapper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the drawable for the exact file name in identifier, loaded through context's
     * resources, or null when nothing matches. Passing null skips every array loop, because
     * equals(null) is false, and then throws NullPointerException at the first identifier.equals
     * call in the final chain.
     */
    public Drawable getDrawable(Context context, String identifier) {
        Drawable drawable = null;
        // The single counter is reset by each for loop, so no loop depends on where the previous
        // one stopped.
        int i = 0;
        //people icon
        for (i = 0; i < peopleIcons.length; i++) {
            if (peopleIcons[i].equals(identifier)) {
                drawable = context.getResources().getDrawable(R.drawable.ic_navigation_guide_people);
                return drawable;
            }
        }
        //bike icon
        for (i = 0; i < bikeIcons.length; i++) {
            if (bikeIcons[i].equals(identifier)) {
                drawable = context.getResources().getDrawable(R.drawable.bike_start);
                return drawable;
            }
        }
        //turn left
        for (i = 0; i < turnLeftIcons.length; i++) {
            if (turnLeftIcons[i].equals(identifier)) {
                drawable = context.getResources().getDrawable(R.drawable.ic_navigation_arrow_turnleft);
                return drawable;
            }
        }
        //turn left around
        for (i = 0; i < uTurnLeftIcons.length; i++) {
            if (uTurnLeftIcons[i].equals(identifier)) {
                drawable = context.getResources().getDrawable(R.drawable.ic_navigation_arrow_leftaround);
                return drawable;
            }
        }
        //turn right
        for (i = 0; i < turnRightIcons.length; i++) {
            if (turnRightIcons[i].equals(identifier)) {
                drawable = context.getResources().getDrawable(R.drawable.ic_navigation_arrow_turnright);
                return drawable;
            }
        }
        //turn right around
        for (i = 0; i < uTurnRightIcons.length; i++) {
            if (uTurnRightIcons[i].equals(identifier)) {
                drawable = context.getResources().getDrawable(R.drawable.ic_navigation_rightarrow_around);
                return drawable;
            }
        }
        //turn stright
        for (i = 0; i < turnFrontIcons.length; i++) {
            if (turnFrontIcons[i].equals(identifier)) {
                drawable = context.getResources().getDrawable(R.drawable.ic_navigation_arrow_straight);
                return drawable;
            }
        }

		//3branch and 2branch
		if (identifier.equals(bsdkTurnLeft3branchLeft)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_left_3branch_left);
		} else if (identifier.equals(bsdkTurnLeft3branchMid)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_left_3branch_mid);
		} else if (identifier.equals(bsdkTurnLeft3branchRight)) {
			drawable = context.getResources().getDrawable(R.drawable.left_three_right_side_white);
		} else if (identifier.equals(bsdkTurnLeft2branchLeft)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_left_2branch_left);
		} else if (identifier.equals(bsdkTurnLeft2branchRight)) {
			drawable = context.getResources().getDrawable(R.drawable.left_two_right_side_white);
		}if (identifier.equals(bsdkTurnRight3branchLeft)) {
			drawable = context.getResources().getDrawable(R.drawable.right_three_left_side_white);
		} else if (identifier.equals(bsdkTurnRight3branchMid)) {
			drawable = context.getResources().getDrawable(R.drawable.right_three_middle_white);
		} else if (identifier.equals(bsdkTurnRight3branchRight)) {
			drawable = context.getResources().getDrawable(R.drawable.right_three_right_side_white);
		} else if (identifier.equals(bsdkTurnRight2branchLeft)) {
			drawable = context.getResources().getDrawable(R.drawable.right_two_left_side_white);
		} else if (identifier.equals(bsdkTurnRight2branchRight)) {
			drawable = context.getResources().getDrawable(R.drawable.right_two_right_side_white);
		} else if (identifier.equals(bsdkTurnFront3branchLeft)) {
			drawable = context.getResources().getDrawable(R.drawable.three_left_side_white);
		} else if (identifier.equals(bsdkTurnFront3branchCenter)) {
			drawable = context.getResources().getDrawable(R.drawable.three_middle_white);
		} else if (identifier.equals(bsdkTurnFront3branchRight)) {
			drawable = context.getResources().getDrawable(R.drawable.three_right_side_white);
		} else if (identifier.equals(wsdkTurnRightPassroadFront) || identifier.equals(bsdkTurnRightPassroadFront)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_right_passroad_front);
		} else if (identifier.equals(wsdkTurnRightPassroadUturn)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_right_passroad_uturn);
		} else if (identifier.equals(wsdkTurnRightBack) || identifier.equals(bsdkTurnRightBack)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_right_back);
		} else if (identifier.equals(wsdkTurnLeftPassroadUturn)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_left_passroad_uturn);
		} else if (identifier.equals(wsdkTurnLeftPassroadFront) || identifier.equals(bsdkTurnLeftPassroadFront)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_left_passroad_front);
		} else if (identifier.equals(wsdkTurnLeftBack) || identifier.equals(bsdkTurnLeftBack)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_left_back);
		} else if (identifier.equals(bsdkTurnFront2branchRight)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_front_2branch_right);
		} else if (identifier.equals(bsdkTurnFront2branchLeft)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_front_2branch_left);
		} else if (identifier.equals(bsdkTurnLeftPassroadUturn)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_left_passroad_uturn_blue);
		} else if (identifier.equals(bsdkTurnRightPassroadUturn)) {
			drawable = context.getResources().getDrawable(R.drawable.turn_right_passroad_uturn_blue);
		}
        // drawable is still null here when neither chain matched, for example an empty string or
        // any name not declared in this class.
        return drawable;
    }
}
