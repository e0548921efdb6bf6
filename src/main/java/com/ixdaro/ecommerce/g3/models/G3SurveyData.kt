/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package com.ixdaro.ecommerce.g3.models

class G3SurveyData
