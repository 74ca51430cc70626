/*
 * Static float helpers: a fast arctangent approximation that returns radians between about -π and
 * π, and clamping of a value into a range.
 */
package mathutil;

import java.util.Random;

/**
 * 数学工具类
 */

public final class FloatMath {

	public static Random random = new Random();

	/**
	 * 三角函数反正切近似计算
	 */
	public static float approximateAtan2(float y, float x) {
		float angle;
		if (x == 0) {
			if (y > 0) {
				angle = (float) (Math.PI / 2);
			} else {
				if (y == 0) {
					angle = 0;
				} else {
					angle = (float) (-Math.PI / 2);
				}
			}
		} else {
			float z = y / x;
			// When |z| is below 1 the result is z/(1+0.28z²); otherwise it is π/2 - z/(0.28+z²).
			// For y=1, x=1: z=1, so π/2 - 1/1.28 ≈ 0.790, close to the exact 0.785.
			if (Math.abs(z) < 1) {
				angle = z / (1 + (float) 0.28 * z * z);
				if (x < 0) {
					if (y < 0) {
						angle += (float) -Math.PI;
					} else {
						angle += (float) Math.PI;
					}
				}
			} else {
				angle = (float) (Math.PI / 2) - z
						/ ((float) 0.28 + z * z);
				if (y < 0) {
					angle += (float) -Math.PI;
				}
			}

		}

		return angle;
	}
	
	/**
	 * 将值限制在 min 与 max 之间
	 */
	public static float clamp(float value,float min,float max){
		// If min exceeds max, values below min still return min.
		float result = value;
		if(result < min){
			result = min;
		}else if(result > max){
			result = max;
		}else{
			result = value;
		}
		return result;
	}

}
