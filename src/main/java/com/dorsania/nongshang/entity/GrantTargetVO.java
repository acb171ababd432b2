package com.dorsania.nongshang.entity;

import java.io.Serializable;

/**
 * 激活或注册目标
 */
public class GrantTargetVO implements Serializable {
}
