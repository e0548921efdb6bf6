package com.ixdaro.ecommerce.superMaria.models

/**
 * One entry of LevelData.streak; no caller reads its fields.
 */
class StreakLevel
