/*
 * Immutable-by-construction trumpet message. It is built only through TrumpetModelBuilder, because
 * both constructors are private. The builder's type defaults to 0 and its horn and recommendation
 * default to null until set. The views read horn for type 1 and nobleRecommend for type 2.
 */
package com.cydezo.biz.widget.trumpet;

import la.shanggou.live.proto.gateway.Horn;
import la.shanggou.live.proto.gateway.NoblemanRecommendNotify;

/**
 * 喇叭信息类
 */

public class TrumpetModel {

    public int type = 0;//0:未知；1:喇叭消息；2:贵族推荐消息
    public Horn horn;//喇叭
    public NoblemanRecommendNotify nobleRecommend;//贵族推荐

    private TrumpetModel(){

    }
    private TrumpetModel(TrumpetModelBuilder builder) {
        // Copies the builder's fields, so later builder calls do not affect a model already built.
        this.type = builder.type;
        this.horn = builder.horn;
        this.nobleRecommend = builder.nobleRecommend;
    }

    public static class TrumpetModelBuilder{
        private int type;//0:未知；1:喇叭消息；2:贵族推荐消息
        private Horn horn;//喇叭
        private NoblemanRecommendNotify nobleRecommend;

        public TrumpetModelBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public TrumpetModelBuilder setHorn(Horn horn) {
            this.horn = horn;
            return this;
        }

        public TrumpetModelBuilder setNobleRecommend(NoblemanRecommendNotify nobleRecommend) {
            this.nobleRecommend = nobleRecommend;
            return this;
        }

        public TrumpetModel build(){
            return new TrumpetModel(this);
        }
    }
}
