/*
 * Holds one mutable type string, empty by default, and no other state.
 */
package com.talvetra.doki.media.entity

class BlendParameter {
    var type = ""
}
