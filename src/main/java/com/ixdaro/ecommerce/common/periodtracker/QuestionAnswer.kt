/*
 * An empty period-tracker type with no fields or behaviour.
 */
package com.ixdaro.ecommerce.common.periodtracker

class QuestionAnswer
