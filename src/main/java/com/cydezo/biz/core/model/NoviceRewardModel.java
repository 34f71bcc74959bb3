package com.cydezo.biz.core.model;

//新人抽奖
public class NoviceRewardModel {
}
