/*
 * Pairs each vehicle control result code with its message; getByValue scans every constant in
 * declaration order and returns the match, throwing IllegalArgumentException for a code with no
 * constant, such as 14.
 */
package com.galnovex.module.telematics.response;

public enum ControlResultEnum
{
  //车辆控制结果代码
	  JS(10,"车门已解锁"),SD(11,"车门已锁定"),KQHBX(12,"后备箱已开启"),MD(13,"开启鸣笛"),
      KQSS(15,"开启双闪"),QXSANDENG(16,"取消闪灯"),KAIKT(17,"空调已开启"),GUANKT(18,"空调已关闭");

  int value;
  String name;
  private ControlResultEnum(int value, String name) {
    this.value =value;
    this.name=name;
  }
    public int getValue() {
        return value;
    }
    public String getName() {
        return name;
    }
    public static ControlResultEnum getByValue(int value) {
        for (ControlResultEnum cre : ControlResultEnum.values()) {
            if (cre.getValue() == value) {
                return cre;
            }
        }
        throw new IllegalArgumentException("No element matches " + value);
    }
 
}
