package com.ixdaro.ecommerce.common.periodtracker

class QuestionnaireAnswerResponse
