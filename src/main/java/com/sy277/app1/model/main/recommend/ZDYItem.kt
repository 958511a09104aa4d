/*
 * Plain model of a custom recommendation shown among search results, with two names, a genre, a
 * description, a picture and a jump target.
 */
package com.sy277.app1.model.main.recommend

/**
 * 自定义推荐项 (搜索结果中的外链)
 */
class ZDYItem {
    var zdy_name: String? = null
    var zdy_name2: String? = null
    var zdy_genre_name: String? = null
    var zdy_des: String? = null
    var pic: String? = null
    var jump_target: String? = null
}
